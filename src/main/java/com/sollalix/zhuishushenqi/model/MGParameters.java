/*
 * Holds per-session and per-device request parameters: session ids, device and user identifiers, a
 * VIP flag, channel, app version and dv. It is a plain mutable holder with no logic; string fields
 * start null and uvip starts at 0 until set. Its fields mirror instance fields of MGAnaData,
 * though here the run session id is named runsid.
 */
package com.sollalix.zhuishushenqi.model;

public class MGParameters {
    private String sid;
    private String runsid;
    private String did; //设备id
    private String guid;
    private String uuid;
    private int uvip; //是否VIP
    private String ch;
    private String av;//app版本
    private String dv;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getRunsid() {
        return runsid;
    }

    public void setRunsid(String runsid) {
        this.runsid = runsid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getUvip() {
        return uvip;
    }

    public void setUvip(int uvip) {
        this.uvip = uvip;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getDv() {
        return dv;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }
}
