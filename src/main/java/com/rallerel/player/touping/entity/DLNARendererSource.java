package com.rallerel.player.touping.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * JSON and serializable bean; a missing isothercdn stays 0 and the strings stay null.
 */
public class DLNARendererSource implements JsonInterface, Serializable {
    /**
     * Keep this fixed so instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = 7948676798657309144L;
    private String status;
    private int isothercdn;
    private String info;
    private String svrip;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsothercdn() {
        return isothercdn;
    }

    public void setIsothercdn(int isothercdn) {
        this.isothercdn = isothercdn;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSvrip() {
        return svrip;
    }

    public void setSvrip(String svrip) {
        this.svrip = svrip;
    }
}
