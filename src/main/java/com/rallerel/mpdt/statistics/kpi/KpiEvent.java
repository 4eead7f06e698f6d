/*
 * Sends KPI tracking events. Each report method starts from createCommonParams, which holds the
 * EventClickData fields plus bid "2.1.22". It then sets an act code and its own fields, and posts
 * through sendKpiEvent to the URL from getReportUrl. The act codes are ds, df, pf, vv, pv, as and
 * ae. A new instance is made per createEvent call, and each report builds its own params.
 */
package com.rallerel.mpdt.statistics.kpi;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

/**
 * KPI 埋点
 */
public class KpiEvent extends BaseDataEvent {
    private KpiEvent(Context context) {
        super(context);
    }

    public static KpiEvent createEvent(Context context) {
        return new KpiEvent(context);
    }

    public void reportDS(int pt, int ri) {
        RequestParams paramsCommon = createCommonParams();
        paramsCommon.put("act", "ds");
        paramsCommon.put("vid", pt);
        paramsCommon.put("def", ri);
        sendKpiEvent(getReportUrl(), paramsCommon);
    }

    /**
     * This carries the same fields as reportDS, plus a fixed et of "05" and the caller's sc and
     * dsc.
     */
    public void reportDF(int pt, int ri, String sc, String dsc) {
        RequestParams paramsCommon = createCommonParams();
        paramsCommon.put("act", "df");
        paramsCommon.put("vid", pt);
        paramsCommon.put("def", ri);
        paramsCommon.put("et", "05");
        paramsCommon.put("sc", sc);
        paramsCommon.put("dsc", dsc);
        sendKpiEvent(getReportUrl(), paramsCommon);
    }

    /**
     * Unlike reportDF, the caller supplies et, and ci is sent under the pt key.
     */
    public void reportPF(String vid, int ci, String et, String sc, String dsc) {
        RequestParams paramsCommon = createCommonParams();
        paramsCommon.put("act", "pf");
        paramsCommon.put("vid", vid);
        paramsCommon.put("pt", ci);
        paramsCommon.put("et", et);
        paramsCommon.put("sc", sc);
        paramsCommon.put("dsc", dsc);
        sendKpiEvent(getReportUrl(), paramsCommon);
    }

    /**
     * Only act is added here, so the common fields and bid are present only if the caller built
     * params with createCommonParams. The caller's object is modified in place.
     */
    public void reportPF(RequestParams params) {
        params.put("act", "pf");
        sendKpiEvent(getReportUrl(), params);
    }

    /**
     * 影片 成功
     *
     * @param vid 影片id
     */
    public void reportVV(String vid) {
        RequestParams paramsCommon = createCommonParams();
        paramsCommon.put("act", "vv");
        paramsCommon.put("vid", vid);
        sendKpiEvent(getReportUrl(), paramsCommon);
    }

    /**
     * 影片 尝试
     *
     * @param vid 影片id
     */
    public void reportPV(String vid) {
        RequestParams paramsCommon = createCommonParams();
        paramsCommon.put("act", "pv");
        paramsCommon.put("vid", vid);
        sendKpiEvent(getReportUrl(), paramsCommon);
    }

    /**
     * 广告 尝试
     *
     * @param vid 广告id
     */
    public void reportAS(String vid) {
        RequestParams paramsCommon = createCommonParams();
        paramsCommon.put("act", "as");
        paramsCommon.put("vid", vid);
        sendKpiEvent(getReportUrl(), paramsCommon);
    }

    /**
     * 广告 成功
     *
     * @param vid 广告id
     */
    public void reportAE(String vid) {
        RequestParams paramsCommon = createCommonParams();
        paramsCommon.put("act", "ae");
        paramsCommon.put("vid", vid);
        sendKpiEvent(getReportUrl(), paramsCommon);
    }

    /**
     * All report methods post through this single method, with no listener attached.
     */
    private void sendKpiEvent(String reportUrl, RequestParams params) {
        mReporter.postByParams(reportUrl, params);
    }

    /**
     * 公共参
     */
    public RequestParams createCommonParams() {
        // A fresh EventClickData is used for every call, so no params object is shared between
        // reports.
        RequestParams paramsCommon = new EventClickData().createRequestParams();
        paramsCommon.put("bid", "2.1.22");
        return paramsCommon;
    }

    @Override
    protected String getReportUrl() {
        // Domestic builds use the dispatcher endpoint, and overseas builds use the d_cp endpoint.
        return !AppBaseInfoUtil.isOverSea()
                ? "https://aphone.v1.report.example/dispatcher.do" : "https://hd-aphone-v0.log.report.example/d_cp.php";
    }
}
