/*
 * Reports play-history statistics: each report method packs its arguments into a data object,
 * serializes it with JsonUtil into request parameters, adds the same fixed bid value and posts
 * through the inherited mReporter to the URL from getReportUrl. One shared instance is created
 * lazily and keeps the application context.
 */
package com.rallerel.mpdt.statistics.playrecord;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.HPPlayRecordData;
import com.rallerel.mpdt.data.PlayRecordClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

import java.util.Map;

public class HPPlayRecordEvent extends BaseDataEvent {

    /**
     * Volatile so a thread that skips the lock in createEvent sees a fully built instance.
     */
    private static volatile HPPlayRecordEvent sInstance;

    public HPPlayRecordEvent(Context context) {
        super(context);
    }

    public static HPPlayRecordEvent createEvent(Context context) {
        if (sInstance == null) {
            synchronized (HPPlayRecordEvent.class) {
                if (sInstance == null) {
                    // The application context is taken so the long-lived shared instance does not
                    // keep the caller's context.
                    sInstance = new HPPlayRecordEvent(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void report(int at, int vt, int cs) {
        HPPlayRecordData hpPlayRecordData = new HPPlayRecordData();
        // The three values are nested as one JSON string inside the value field, not sent as
        // separate parameters.
        hpPlayRecordData.setValue(JsonUtil.toJson(new HPPlayRecordData.HPValue(at, vt, cs), HPPlayRecordData.HPValue.class));
        // Reads the data object's string form back into a flat string map that becomes the request
        // parameters; the cast is unchecked.
        Map<String, String> objMap = (Map<String, String>) JsonUtil.fromJson(hpPlayRecordData.toString(), new TypeToken<Map<String, String>>() {
        }.getType());
        RequestParams params = new RequestParams(objMap);
        params.put("bid", "2.1.8");
        mReporter.postByParams(getReportUrl(), params);
    }

    public void reportRecordClick(int at, int vt, int count, int idx, int cs) {
        PlayRecordClickData recordClickData = new PlayRecordClickData(at, vt, count, idx, cs);
        // Record and filter clicks share the playHistory event name with an empty second field,
        // and their details travel as one JSON string.
        EventClickData eventClickData = new EventClickData("playHistory", "",
                JsonUtil.toJson(recordClickData, PlayRecordClickData.class));
        RequestParams requestParams = eventClickData.createRequestParams();
        requestParams.put("bid", "2.1.8");
        mReporter.postByParams(getReportUrl(), requestParams);
    }

    public void reportFilterClick(int filter) {
        PlayRecordClickData.FilerClick recordClickData = new PlayRecordClickData.FilerClick(filter);
        EventClickData eventClickData = new EventClickData("playHistory", "",
                JsonUtil.toJson(recordClickData, PlayRecordClickData.FilerClick.class));
        RequestParams requestParams = eventClickData.createRequestParams();
        requestParams.put("bid", "2.1.8");
        mReporter.postByParams(getReportUrl(), requestParams);
    }

    @Override
    protected String getReportUrl() {
        // The endpoint is chosen by whether AppBaseInfoUtil reports overseas mode.
        return !AppBaseInfoUtil.isOverSea() ? "https://report.example/dispatcher.do"
                : "https://log-overseas.example/follow.php";
    }
}
