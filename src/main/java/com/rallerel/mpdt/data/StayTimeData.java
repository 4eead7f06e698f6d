package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

/**
 * Page stay-time report: the page, how long it stayed, the page before and its params.
 */
public class StayTimeData extends NewCommonData {

    private String cpn;
    private String duration;
    private String fpn;
    private String fpid;
    private String rdc;
    private String rch;
    private String param;
    private long staytime;
    public long sptime;

    public StayTimeData(String cpn, String duration, String fpn, String fpid, long time, String param) {
        this.cpn = cpn;
        this.duration = duration;
        this.fpn = fpn;
        this.fpid = fpid;
        this.staytime = time;
        this.param = param;
    }

    public RequestParams createRequestParams() {
        RequestParams params = createBaseRequestParams();
        params.put("cpn", cpn);
        params.put("duration", duration);
        params.put("fpn", fpn);
        params.put("fpid", fpid);
        params.put("rdc", rdc);
        params.put("rch", rch);
        params.put("param", param);
        params.put("staytime", String.valueOf(staytime));
        params.put("sptime", String.valueOf(sptime));
        return params;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getRdc() {
        return rdc;
    }

    public void setRdc(String rdc) {
        this.rdc = rdc;
    }

    public String getRch() {
        return rch;
    }

    public void setRch(String rch) {
        this.rch = rch;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public long getStaytime() {
        return staytime;
    }

    public void setStaytime(long staytime) {
        this.staytime = staytime;
    }
}
