package com.rallerel.mpdt.data;

import android.content.Context;
import com.rallerel.imgo.net.RequestParams;

/**
 * Buffering report of a play (big data): what is played and the play's page; the event adds the buffering.
 */
public class BigDataBufferData extends NewCommonData {

    private String act;
    private String bid;
    private String fpn;
    private String fpid;
    private String suuid;
    private String pver;
    private String liveid;
    private String activeid;
    private String lid;
    private int pay;
    private int def;
    private int ap;
    private int acp;
    private int pt;

    public BigDataBufferData(String ch, String uuid) {
        setCh(ch);
        setUuid(uuid);
    }

    public RequestParams getRequestParams(Context context) {
        RequestParams params = createBaseRequestParams();
        params.put("act", act);
        params.put("bid", bid);
        params.put("fpn", fpn);
        params.put("fpid", fpid);
        params.put("suuid", suuid);
        params.put("pver", pver);
        params.put("liveid", liveid);
        params.put("activeid", activeid);
        params.put("lid", lid);
        params.put("pay", String.valueOf(pay));
        params.put("def", String.valueOf(def));
        params.put("ap", String.valueOf(ap));
        params.put("acp", String.valueOf(acp));
        params.put("pt", String.valueOf(pt));
        return params;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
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

    public String getPver() {
        return pver;
    }

    public void setPver(String pver) {
        this.pver = pver;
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

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getDef() {
        return def;
    }

    public void setDef(int def) {
        this.def = def;
    }

    public int getAp() {
        return ap;
    }

    public void setAp(int ap) {
        this.ap = ap;
    }

    public int getAcp() {
        return acp;
    }

    public void setAcp(int acp) {
        this.acp = acp;
    }

    public int getPt() {
        return pt;
    }

    public void setPt(int pt) {
        this.pt = pt;
    }
}
