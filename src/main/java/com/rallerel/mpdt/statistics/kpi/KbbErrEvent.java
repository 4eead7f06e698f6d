/*
 * Reports a kbb error. It fills a KbbErrData with the caller's values, converts that object to a
 * string map by parsing its toString() output as JSON, adds the business id and posts the map with
 * the inherited reporter to an endpoint chosen by region.
 */
package com.rallerel.mpdt.statistics.kpi;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.KbbErrData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

import java.util.Map;

/**
 * kbb 异常
 */
public class KbbErrEvent extends BaseDataEvent {

    public KbbErrEvent(Context context) {
        super(context);
    }

    public static KbbErrEvent createEvent(Context context) {
        return new KbbErrEvent(context);
    }

    /**
     * Each call builds a fresh data object and map, so there is no state between reports.
     */
    public void report(String content, int vid, int plid, int bdid, int pt) {
        KbbErrData kbbData = new KbbErrData();
        kbbData.setC(content);
        kbbData.setVid(vid);
        kbbData.setVid(vid);
        kbbData.setPlid(plid);
        kbbData.setBdid(bdid);
        kbbData.setPt(pt);
        // The keys and values that are sent are whatever kbbData.toString() yields once parsed as
        // a JSON object of string values.
        Map<String, String> map = (Map<String, String>) JsonUtil.fromJson(kbbData.toString(),
                new TypeToken<Map<String, String>>() {
                }.getType());
        RequestParams params = new RequestParams(map);
        // The fixed bid is put after the data fields, so it is always part of the request.
        params.put("bid", "2.1.14");
        mReporter.postByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        // The region is checked on every call, so domestic builds use the dispatcher endpoint and
        // overseas builds use the error endpoint.
        return !AppBaseInfoUtil.isOverSea()
                ? "https://aphone.v1.report.example/dispatcher.do" : "https://hd-aphone-v0.log.report.example/er.php";
    }
}
