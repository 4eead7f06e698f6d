/*
 * Posts heartbeat reports in the same way as the buffer event: it adds svid when present and a
 * fixed bid, then posts to the custom or default endpoint, with an optional second post to the
 * default endpoint. After posting, it zeroes three flow counters held in ReportParamsManager.
 * Callers supply fully built RequestParams; this class builds none itself.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class BigDataHeartbeatEvent extends BaseDataEvent {
    private String customReportUrl;
    /**
     * Only has an effect together with a non-empty custom URL; see sendData.
     */
    public boolean mustReportBig = false;

    private BigDataHeartbeatEvent(Context context) {
        super(context);
        this.context = context;
    }

    public static BigDataHeartbeatEvent createEvent(Context context) {
        return new BigDataHeartbeatEvent(context);
    }

    public void setCustomReportUrl(String customReportUrl) {
        this.customReportUrl = customReportUrl;
    }

    public void sendData(RequestParams params) {
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            params.put("svid", svid);
        }
        params.put("bid", "2.1.25");
        mReporter.postByParams(getReportUrl(), params);

        //使用自定义地址时，按需再上报一次默认地址
        if (!TextUtils.isEmpty(customReportUrl) && mustReportBig) {
            mReporter.postByParams(getBigReportUrl(), params);
        }
        //清空之前存储数据
        ReportParamsManager.getInstance().pflow = 0L;
        ReportParamsManager.getInstance().cflow = 0L;
        ReportParamsManager.getInstance().pcflow = 0L;
    }

    @Override
    protected String getReportUrl() {
        return (customReportUrl != null ? customReportUrl : getBigReportUrl());
    }

    private String getBigReportUrl() {
        if (!AppBaseInfoUtil.isOverSea()) {
            return "https://aphone.v1.report.example/dispatcher.do";
        } else {
            // Shares the domestic dispatcher with the other events; the overseas endpoint is
            // heartbeat-specific.
            return "https://hd-aphone-v0.log.report.example/hb.php";
        }
    }
}
