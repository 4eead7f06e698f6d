package com.rallerel.mpdt.data;

import com.rallerel.imgo.net.RequestParams;

/**
 * App start-up report: mod (cold or hot start) and lob (extra values).
 */
public class NewStartUpData extends NewCommonData {

    private String mod;
    private String lob;

    public RequestParams createRequestParams() {
        RequestParams params = createBaseRequestParams();
        params.put("mod", mod);
        params.put("lob", lob);
        return params;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getLob() {
        return lob;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }
}
