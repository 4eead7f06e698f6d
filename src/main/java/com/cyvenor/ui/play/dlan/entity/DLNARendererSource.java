/*
 * Serializable bean for the receiver's playback address reply, with four fields: status,
 * isothercdn, info and svrip.
 */
package com.cyvenor.ui.play.dlan.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 接收端播放地址 -- 实体类
 */
public class DLNARendererSource implements Serializable, JsonInterface {

    private String status;
    /**
     * An int rather than an object, so it reads 0 until set, unlike the three String fields, which
     * read null.
     */
    private int isothercdn;
    private String info;
    private String svrip;

    public String getStatus() {
        return this.status;
    }

    /**
     * Each setter stores the value as given, with no check for null or format.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsothercdn() {
        return this.isothercdn;
    }

    public void setIsothercdn(int isothercdn) {
        this.isothercdn = isothercdn;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getSvrip() {
        return this.svrip;
    }

    public void setSvrip(String svrip) {
        this.svrip = svrip;
    }
}
