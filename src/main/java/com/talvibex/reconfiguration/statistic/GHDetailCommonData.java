/*
 * Extends CommonData with detail-page fields. Through createBaseRequestParamsGH it rewrites the
 * base report parameters to shorter keys, and the constructor presets dv to "1.0.1".
 */
package com.talvibex.reconfiguration.statistic;

public class GHDetailCommonData extends CommonData {
    protected String new_did;
    protected String dv;
    protected String auvip;
    protected String uvip;

    public GHDetailCommonData() {
        setDv("1.0.1");
    }

    /**
     * 创建上报的基本参数，基本字段，如时间、did、cmid等
     */
    public RequestParams createBaseRequestParamsGH() {
        RequestParams params = createBaseRequestParams();
        // 将旧的key换成新的key
        params.remove("time");
        // Each key is removed and then re-added from the instance field, so time, aver, sver and
        // net are sent as t, av, sv and nt, and the old keys are not sent at all.
        params.put("t", this.time);

        params.remove("aver");
        params.remove("sver");
        params.put("av", aver);
        params.put("sv", sver);
        params.remove("net");
        params.put("nt", net);
        return params;
    }

    public void setNew_did(String new_did) {
        this.new_did = new_did;
    }

    public String getNew_did() {
        return new_did;
    }

    public void setDv(String dv) {
        this.dv = dv;
    }

    public String getDv() {
        return dv;
    }

    public void setAuvip(String auvip) {
        this.auvip = auvip;
    }

    public String getAuvip() {
        return auvip;
    }
}
