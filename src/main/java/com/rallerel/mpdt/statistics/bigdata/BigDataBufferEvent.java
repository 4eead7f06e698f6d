/*
 * Builds and posts buffer-event reports. The long sendData overload copies its numeric arguments
 * and suuid into the RequestParams that BigDataBufferData builds, then hands them to the
 * RequestParams overload. That overload adds svid and a fixed bid, then posts to getReportUrl.
 * getReportUrl uses a custom URL when one is set, or otherwise an endpoint chosen by the overseas
 * flag. When both a custom URL and mustReportBig are set, the same params are posted a second time
 * to that default endpoint.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.BigDataBufferData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class BigDataBufferEvent extends BaseDataEvent {
    private String customReportUrl;

    /**
     * Defaults to false, so a custom URL alone gives exactly one post per sendData call.
     */
    public boolean mustReportBig = false;

    private BigDataBufferEvent(Context context) {
        super(context);
        this.context = context;
    }

    public static BigDataBufferEvent createEvent(Context context) {
        return new BigDataBufferEvent(context);
    }

    public void setCustomReportUrl(String customReportUrl) {
        this.customReportUrl = customReportUrl;
    }

    public void sendData(Context ctx, String odsBakipSession, String odsBakipPageId,
                         int vid, int cid, int plid, int pay, int ct, int idx, int istry,
                         int pt, int cf, int vts, int dev, int bdid, long td, int bftype, String suuid) {
        BigDataBufferData data = new BigDataBufferData(odsBakipSession, odsBakipPageId);
        RequestParams params = data.getRequestParams(ctx);
        params.put("vid", vid);
        params.put("cid", cid);
        params.put("plid", plid);
        params.put("pay", pay);
        params.put("ct", ct);
        params.put("idx", idx);
        params.put("istry", istry);
        params.put("pt", pt);
        params.put("cf", cf);
        params.put("vts", vts);
        params.put("dev", dev);
        params.put("bdid", bdid);
        // "ap" is fixed at 1 and cannot be set by the caller.
        params.put("ap", 1);
        params.put("td", td);
        params.put("bftype", bftype);
        params.put("suuid", suuid);
        sendData(params);
    }

    public void sendData(RequestParams params) {
        String svid = ReportParamsManager.getInstance().getSvid();
        // svid is added only when non-empty, so the request has no "svid" key at all rather than
        // an empty one.
        if (!TextUtils.isEmpty(svid)) {
            params.put("svid", svid);
        }
        params.put("bid", "2.1.26");
        mReporter.postByParams(getReportUrl(), params);
        //使用自定义地址时，按需再上报一次默认地址
        if (!TextUtils.isEmpty(customReportUrl) && mustReportBig) {
            mReporter.postByParams(getBigReportUrl(), params);
        }
    }

    @Override
    protected String getReportUrl() {
        return (customReportUrl != null ? customReportUrl : getBigReportUrl());
    }

    private String getBigReportUrl() {

        // Domestic builds post to the shared dispatcher endpoint; overseas builds post to a
        // buffer-specific one.
        if (!AppBaseInfoUtil.isOverSea()) {
            return "https://aphone.v1.report.example/dispatcher.do";
        } else {
            return "https://hd-aphone-v0.log.report.example/buffer.php";
        }
    }
}
