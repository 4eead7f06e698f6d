package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

/**
 * Lost ad report: which ad was lost and why.
 */
public class AdlostData extends NewCommonData {

    private String lostid;
    private String tpn;
    private String cd;
    private int adindex;

    public RequestParams getRequestParams() {
        RequestParams params = createBaseRequestParams();
        params.put("lostid", lostid);
        params.put("tpn", tpn);
        params.put("cd", cd);
        params.put("adindex", String.valueOf(adindex));
        return params;
    }

    public String getLostid() {
        return lostid;
    }

    public void setLostid(String lostid) {
        this.lostid = lostid;
    }

    public String getTpn() {
        return tpn;
    }

    public void setTpn(String tpn) {
        this.tpn = tpn;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public int getAdindex() {
        return adindex;
    }

    public void setAdindex(int adindex) {
        this.adindex = adindex;
    }
}
