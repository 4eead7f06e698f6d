package com.rallerel.mpdt.data;

import android.content.Context;
import com.rallerel.imgo.net.RequestParams;

/**
 * The VV ("aplay") report of a live play: the play fields of the public data and the live ids.
 */
public class LiveAPlayData extends PlayPublicData {

    private String act;
    private String fpn;
    private String fpid;
    private String suuid;
    private String svid;
    private String liveid;
    private int yf;
    /** 1 when the play started by itself. */
    private int acp;
    private String activeid;
    /** 1 when an ad plays. */
    public int isad;
    private String dataNo;
    private String refmdid;
    private int cpn;
    /** How the page was opened from outside: ext1 "schema", ext2 the uri, ext3 the action, ext4 the source, ext5 the video. */
    public String ext1, ext2, ext3, ext4, ext5;

    public LiveAPlayData() {
    }

    public LiveAPlayData(Context context, boolean isPhoneVersion, boolean yfOpen) {
        super(context);
        yf = yfOpen ? 1 : 0;
    }

    public RequestParams getRequestParams(Context context) {
        RequestParams params = new RequestParams();
        params.put("bid", getBid());
        params.put("did", getDid());
        params.put("uuid", getUuid());
        params.put("guid", getGuid());
        params.put("ch", getCh());
        params.put("aver", getAver());
        params.put("sver", getSver());
        params.put("mf", getMf());
        params.put("mod", getMod());
        params.put("net", String.valueOf(getNet()));
        params.put("lid", getLid());
        params.put("def", String.valueOf(getDef()));
        params.put("ap", String.valueOf(getAp()));
        params.put("pt", String.valueOf(getPt()));
        params.put("pay", String.valueOf(getPay()));
        params.put("pver", getPver());
        params.put("purl", getPurl());
        params.put("url", getUrl());
        params.put("act", act);
        params.put("fpn", fpn);
        params.put("fpid", fpid);
        params.put("suuid", suuid);
        params.put("svid", svid);
        params.put("liveid", liveid);
        params.put("yf", String.valueOf(yf));
        params.put("acp", String.valueOf(acp));
        params.put("activeid", activeid);
        params.put("isad", String.valueOf(isad));
        params.put("datano", dataNo);
        params.put("refmdid", refmdid);
        params.put("cpn", String.valueOf(cpn));
        return params;
    }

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

    public String getSvid() {
        return svid;
    }

    public void setSvid(String svid) {
        this.svid = svid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public int getYf() {
        return yf;
    }

    public void setYf(int yf) {
        this.yf = yf;
    }

    public void setAcp(int acp) {
        this.acp = acp;
    }

    public void setActiveid(String activeid) {
        this.activeid = activeid;
    }

    public void setDataNo(String dataNo) {
        this.dataNo = dataNo;
    }

    public void setRefmdid(String refmdid) {
        this.refmdid = refmdid;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public void setCpn(int cpn) {
        this.cpn = cpn;
    }
}
