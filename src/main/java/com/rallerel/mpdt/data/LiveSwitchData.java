package com.rallerel.mpdt.data;


/**
 * Live stream switch report (sent as JSON).
 */
public class LiveSwitchData extends NewCommonData {

    private String act;
    private String fpn;
    private String fpid;
    private String suuid;
    private String lid;
    private String liveid;
    private String prelid;
    private String preliveid;
    private String activeid;
    private String sessionid;
    private int pt;
    private int pay;
    private int uvip;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getFpn() {
        return fpn;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getPrelid() {
        return prelid;
    }

    public void setPrelid(String prelid) {
        this.prelid = prelid;
    }

    public String getPreliveid() {
        return preliveid;
    }

    public void setPreliveid(String preliveid) {
        this.preliveid = preliveid;
    }

    public String getActiveid() {
        return activeid;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getUvip() {
        return uvip;
    }

    public void setUvip(int uvip) {
        this.uvip = uvip;
    }
}
