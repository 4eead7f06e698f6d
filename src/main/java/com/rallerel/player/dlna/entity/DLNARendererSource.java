/*
 * Serializable bean that also implements JsonInterface and carries four values: a status string,
 * the int isothercdn, an info string and svrip, each with a plain getter and setter.
 */
package com.rallerel.player.dlna.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class DLNARendererSource implements JsonInterface, Serializable{
    /**
     * The serial version is fixed, so instances serialized with this field layout can still be
     * read back as long as the fields stay compatible.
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
