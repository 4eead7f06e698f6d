/*
 * Reports channel request outcomes as JSON events to a logging endpoint. A single shared instance
 * comes from creatEvent; reportPmmData and reportLivePmmData build the same payload and differ
 * only in event name. Each copies the common request parameters into a flat JSON object, nests the
 * channel fields under "value" and posts it through the inherited reporter to the URL that
 * getReportUrl picks by region.
 */
package com.rallerel.mpdt.statistics.channel;

import android.content.Context;

import com.google.gson.JsonObject;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.ChannelData;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

import java.util.Map;

/**
 * ChannelData 使用数据上报
 */

public class ChannelEvent extends BaseDataEvent {
    /**
     * Volatile so the double-checked locking in creatEvent cannot hand another thread a partly
     * constructed instance.
     */
    private static volatile ChannelEvent sInstance;

    private ChannelEvent(Context context) {
        super(context);
    }

    public static ChannelEvent creatEvent(Context context) {
        if (sInstance == null) {
            synchronized (ChannelEvent.class) {
                if (sInstance == null) {
                    // The application context is kept so the long-lived singleton holds no
                    // Activity; the first caller's context wins and later ones are ignored.
                    sInstance = new ChannelEvent(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * A null data sends nothing.
     */
    public void reportPmmData(ChannelData data) {
        if (data != null) {
            EventClickData clickData = new EventClickData("pmm", "", "");
            RequestParams params = clickData.createRequestParams();
            params.put("bid", "2.15.15");
            JsonObject jsonObject = new JsonObject();
            // Every request parameter becomes a top-level string property; "value" is added
            // afterwards, so it replaces any parameter of that name.
            for (Map.Entry<String, String> entry : params.getParamsMap().entrySet()) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
            jsonObject.add("value", getChannelValueJson(data));
            mReporter.postByJson(getReportUrl(), jsonObject.toString(), null);
        }
    }

    public void reportLivePmmData(ChannelData data) {
        if (data != null) {
            EventClickData clickData = new EventClickData("livepmm", "", "");
            RequestParams params = clickData.createRequestParams();
            params.put("bid", "2.15.15");
            JsonObject jsonObject = new JsonObject();
            for (Map.Entry<String, String> entry : params.getParamsMap().entrySet()) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
            jsonObject.add("value", getChannelValueJson(data));
            mReporter.postByJson(getReportUrl(), jsonObject.toString(), null);
        }
    }

    /**
     * Nests the eight ChannelData fields that make up the payload's "value".
     */
    private JsonObject getChannelValueJson(ChannelData data) {
        JsonObject valueJson = new JsonObject();
        valueJson.addProperty("httpcode", data.httpcode);
        valueJson.addProperty("servicecode", data.servicecode);
        valueJson.addProperty("resultcode", data.resultcode);
        valueJson.addProperty("msg", data.msg);
        valueJson.addProperty("isTry", data.isTry);
        valueJson.addProperty("domain", data.domain);
        valueJson.addProperty("vclassId", data.vclassId);
        valueJson.addProperty("isBackup", data.isBackup);
        return valueJson;
    }

    @Override
    protected String getReportUrl() {
        // The overseas flag picks which of the two endpoints receives every report.
        return AppBaseInfoUtil.isOverSea() ? "https://hd-mobile-v1.log.report.example/dispatcher.do"
                : "https://aphone.v1.report.example/dispatcher.do";
    }
}
