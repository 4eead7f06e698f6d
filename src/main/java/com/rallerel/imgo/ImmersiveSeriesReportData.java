/*
 * Holds the values for one continuous immersive-series report in a single instance that is created
 * on the first getInstance call. These are a cpa value starting at "11", an spsid, an fcpa and an
 * index, and getAct always returns "sp".
 */
package com.rallerel.imgo;

/**
 * 沉浸式连续追剧 上报
 *
 */
public class ImmersiveSeriesReportData {

    /**
     * 单例
     */
    private static ImmersiveSeriesReportData sData;


    private String mcpa = "11";
    public static final String IMM_DEFAULT_CPA = "11";

    private String spsid;
    private String fcpa;

    private int idx = 0;

    public static ImmersiveSeriesReportData getInstance() {
        if(sData == null) {
            sData = new ImmersiveSeriesReportData();
        }
        return sData;
    }

    private ImmersiveSeriesReportData() {

    }

    public String getAct() {
        return "sp";
    }

    public String getCpa() {
        return mcpa;
    }

    public void setCpa(String cpa) {
        mcpa = cpa;
    }

    public String getSpsid() {
        return spsid;
    }


    public void setSpsid(String _spsid) {
        spsid = _spsid;
    }

    public int getIdx() {
        return idx;
    }


    public void setIdx(int _idx) {
        idx = _idx;
    }

    public String getFcpa() {
        return fcpa;
    }


    public void setFcpa(String fcpa) {
        this.fcpa = fcpa;
    }

    /**
     * Resets only spsid, fcpa and idx, so a cpa set through setCpa survives a clear.
     */
    public void clear(){
        spsid = null;
        fcpa = null;
        idx = 0;
    }
}
