/*
 * Reports boot-screen ad events. Both send methods build a KbbData, turn its toString() JSON into
 * a string map, add bid "2.1.90" and post it with the inherited reporter. The two methods differ
 * only in whether a cp value is passed to KbbData. A new instance is created for each createEvent
 * call.
 */
package com.rallerel.mpdt.statistics.kpi;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.KbbData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

import java.util.Map;

/**
 * 开机广告
 */
public class KbbEvent extends BaseDataEvent {

    /**
     * The constructor is private, so instances come only from createEvent.
     */
    private KbbEvent(Context context) {
        super(context);
    }

    public static KbbEvent createEvent(Context context) {
        return new KbbEvent(context);
    }

    /**
     * 开机广告
     */
    public void sendGoIn(String duration){
        // The first KbbData argument is fixed at "0", and duration is passed through unchanged.
        KbbData kbbData = new KbbData("0",duration);
        Map<String, String> map = (Map<String, String>) JsonUtil.fromJson(kbbData.toString(), new TypeToken<Map<String, String>>() {
        }.getType());
        RequestParams params = new RequestParams(map);
        params.put("bid","2.1.90");
        mReporter.postByParams(getReportUrl(),params);
    }


    /**
     * 广告播放
     */
    public void sendKbb(String duration){
        // This uses the same fields and bid as sendGoIn, plus the fixed cp value "cp10" in the
        // data object.
        String cp = "cp10";
        KbbData kbbData = new KbbData("0",duration,cp);
        Map<String, String> map = (Map<String, String>) JsonUtil.fromJson(kbbData.toString(), new TypeToken<Map<String, String>>() {
        }.getType());
        RequestParams params = new RequestParams(map);
        params.put("bid","2.1.90");
        mReporter.postByParams(getReportUrl(),params);
    }


    @Override
    protected String getReportUrl() {
        // Domestic builds post to the dispatcher, and overseas builds post to the cp endpoint.
        return !AppBaseInfoUtil.isOverSea()
                ? "https://aphone.v1.report.example/dispatcher.do" : "https://hd-aphone-v0.log.report.example/cp.php";
    }

}
