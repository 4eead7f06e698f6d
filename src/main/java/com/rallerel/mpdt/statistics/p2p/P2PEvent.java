/*
 * Reports P2P SDK load results. A single process-wide instance is created lazily with
 * double-checked locking. reportSDKLoad fills common EventClickData params with act, domain, SDK
 * version, code and fixed vid, status and bid values, then posts them with a listener. The
 * endpoint is chosen by region.
 */
package com.rallerel.mpdt.statistics.p2p;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.bigdata.StatisticsRequestListener;

public class P2PEvent extends BaseDataEvent {

    /**
     * The field is volatile so that threads which pass the unlocked null check see a fully
     * constructed instance.
     */
    private static volatile P2PEvent sInstance;

    private P2PEvent(Context context) {
        super(context);
    }

    public static P2PEvent createEvent(Context context) {
        if (sInstance == null) {
            synchronized (P2PEvent.class) {
                if (sInstance == null) {
                    // Only the application context is kept, and the context passed on later calls
                    // is ignored once the instance exists.
                    sInstance = new P2PEvent(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * 上报初始化信息
     */
    public void reportSDKLoad(String code, String ver) {

        EventClickData dataCommon = new EventClickData();
        RequestParams paramsCommon = dataCommon.createRequestParams();
        paramsCommon.put("act", "sdkload");
        paramsCommon.put("dm", "android.video.example");
        paramsCommon.put("sdkver", ver);
        paramsCommon.put("vid", "0");
        paramsCommon.put("code", code);
        paramsCommon.put("status", "0");
        paramsCommon.put("bid", "2.5.1");
        // The listener overrides only onFailure, with an empty body, so failed uploads are dropped
        // without logging.
        mReporter.postByParams(getReportUrl(), paramsCommon, new StatisticsRequestListener() {
            @Override
            public void onFailure(int arg0, String arg1, Throwable throwable) {
            }
        });
    }

    @Override
    protected String getReportUrl() {
        return !AppBaseInfoUtil.isOverSea()
                ? "https://aphone.v1.report.example/dispatcher.do" : "";
    }
}
