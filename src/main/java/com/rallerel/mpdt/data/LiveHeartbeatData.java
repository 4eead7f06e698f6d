package com.rallerel.mpdt.data;

import android.content.Context;

/**
 * Heartbeat and play report of a live stream (sent as JSON).
 */
public class LiveHeartbeatData {

    private String act;
    private String time;
    private int idx;
    private String bid;
    private String uuid;
    private String suuid;
    private String sid;
    private String ch;
    private String fpn;
    private String fpid;
    private String pver;
    private String purl;
    private String liveid;
    private String activeid;
    private int def;
    private String svid;
    private int lid;
    private int pt;
    private int pay;
    private int ap;
    public int ht;
    public int cpn;
    public long pflow;
    public long cflow;
    public long tflow;

    public LiveHeartbeatData() {
    }

    public LiveHeartbeatData(Context context, PlayPublicData publicData) {
        uuid = publicData.getUuid();
        ch = publicData.getCh();
        pver = publicData.getPver();
        purl = publicData.getPurl();
        pt = publicData.getPt();
        pay = publicData.getPay();
        ap = publicData.getAp();
        def = publicData.getDef();
        bid = PlayPublicData.BID_LIVE_HEARTBEAT;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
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

    public String getPver() {
        return pver;
    }

    public void setPver(String pver) {
        this.pver = pver;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getActiveid() {
        return activeid;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public int getDef() {
        return def;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public String getSvid() {
        return svid;
    }

    public void setSvid(String svid) {
        this.svid = svid;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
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

    public int getAp() {
        return ap;
    }

    public void setAp(int ap) {
        this.ap = ap;
    }
}
