/*
 * Sends an app first-start record (app, version, channel) as request params and keeps it in
 * preferences until a send succeeds. reportST builds the record and passes it to report. With no
 * network, or on request failure, doReportFailed saves the record as JSON and clears a reported
 * flag; a success sets the flag and removes the saved record. retryReportST resends whatever
 * record is saved. The flag lives both in a field and in preferences, and the constructor reloads
 * it, so a new instance sees the last stored result.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.AppFirstStartData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

/**
 * 专属渠道ST上报
 *
 */
public class SpecialChannelSTEvent extends BaseDataEvent {

    public static final String PRE_ST_EVENT_REPORT_RESULT = "st_event_report_result";//保存专属渠道统计是否上报成功
    public static final String PRE_ST_EVENT_REPORT_TEXT = "st_event_report_txt";//保存专属渠道统计上报失败时的数据

    public static SpecialChannelSTEvent createEvent(Context context) {
        return new SpecialChannelSTEvent(context);
    }

    /**
     * Defaults to true, so when no result has ever been stored the last event counts as reported.
     */
    private boolean isLastSTEventReported = true;

    private SpecialChannelSTEvent(Context context) {
        super(context);

        isLastSTEventReported = PreferencesUtil.getBoolean(
                PRE_ST_EVENT_REPORT_RESULT, true);
    }

    public void reportST(String app, String ver, String channel) {
        report(new AppFirstStartData(app, ver, channel));
    }

    public void retryReportST() {

        String savedReport = PreferencesUtil.getString(
                SpecialChannelSTEvent.PRE_ST_EVENT_REPORT_TEXT);

        // Sends nothing when no failed record is saved, for example after a success removed it.
        if (!TextUtils.isEmpty(savedReport)) {
            report(JsonUtil.fromJson(savedReport, AppFirstStartData.class));
        }
    }

    private void report(final AppFirstStartData startData) {

        // Being offline is handled as a failure without making a request, so the record is saved
        // for a later retryReportST.
        if (!NetworkUtil.isNetworkAvailable()) {

            doReportFailed(startData);

            return;
        }

        mReporter.postByParams(getReportUrl(), startData.createRequestParams(), new StatisticsRequestListener() {

            @Override
            public void onSuccess(String response) {

                doReportSuccess();
            }

            @Override
            public void onFailure(int status, String message, Throwable error) {

                doReportFailed(startData);
            }
        });
    }

    /**
     * Overwrites any earlier saved record, so only the most recent failed record is kept for
     * retry.
     */
    private void doReportFailed(AppFirstStartData appFirstStartData) {

        isLastSTEventReported = false;

        PreferencesUtil.putBoolean(PRE_ST_EVENT_REPORT_RESULT, false);
        PreferencesUtil.putString(PRE_ST_EVENT_REPORT_TEXT, JsonUtil.toJson(appFirstStartData, AppFirstStartData.class));
    }

    private void doReportSuccess() {

        isLastSTEventReported = true;

        PreferencesUtil.putBoolean(PRE_ST_EVENT_REPORT_RESULT, true);
        PreferencesUtil.removeKey(PRE_ST_EVENT_REPORT_TEXT);
    }


    /**
     * Picks the endpoint by whether the app runs in its overseas mode.
     */
    @Override
    protected String getReportUrl() {

        if (!AppBaseInfoUtil.isOverSea()) {
            return "https://aphone.v1.stats.example/dispatcher.do";
        } else {
            return "https://hd-aphone-v0.log.stats.example/cd.php";
        }
    }

    /**
     * 最后一次专属渠道STEvent是否上报成功
     *
     * @return
     */
    public boolean isLastSTEventReported() {
        return isLastSTEventReported;
    }
}
