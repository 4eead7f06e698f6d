/*
 * Measures how long a page stays open and sends the result as an event_stay event through
 * BigDataAgent. The single shared instance from getReporter holds the start time set by pageEnter
 * and a map of extra params keyed by referer. pageExit computes elapsed milliseconds from that
 * start time, and reportData adds rdc, rch, the SDK version and a fixed bid before sending. One
 * startTime is shared by all pages, so pageEnter must run before the matching short pageExit.
 */
package com.rallerel.mpdt.statistics.bigdata;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.StayTimeData;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;

import java.util.HashMap;
import java.util.Map;

public class StayTimeReporter {


    private static final String EVENT_KEY = "event_stay";

    private static volatile StayTimeReporter sInstance;
    private long startTime;

    /**
     * Entries added by setPageParam stay until pageDestory removes them; pageExit reads but does
     * not remove them.
     */
    private HashMap<String, String> pageParam = new HashMap<String, String>();

    private StayTimeReporter() {

    }

    /**
     * 记录页面开始时间
     */
    public void pageEnter() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 页面退出时上报事件
     */
    public void pageExit(String pageReferer, String currentPage, String durationTime) {




        // startTime is 0 until pageEnter first runs, so elapsed would then equal the current epoch
        // milliseconds.
        pageExit(pageReferer, currentPage, durationTime, System.currentTimeMillis() - startTime);

    }

    public void pageExit(String pageReferer, String currentPage, String durationTime, long time) {
        // Zero or negative durations are dropped; for example, a start of 1000 and an exit at 1000
        // gives 0, and nothing is sent.
        if (time > 0) {

            // pageParam.get returns null when no param was set for this referer.
            StayTimeData revertStayTimeData = new StayTimeData(currentPage, durationTime, ReportParamsManager.getInstance().lastCpn, ReportParamsManager.getInstance().lastCpid, time, pageParam.get(pageReferer));

            reportData(revertStayTimeData);
        }

    }



    public void pageDestory(String pageReferer) {
        pageParam.remove(pageReferer);
    }

    public void setPageParam(String pageReferer, String param) {
        pageParam.put(pageReferer, param);
    }


    /**
     * Double-checked locking on a volatile field, so only one instance is built even if threads
     * race here.
     */
    public static StayTimeReporter getReporter() {
        if (sInstance == null) {
            synchronized (StayTimeReporter.class) {
                if (sInstance == null) {
                    sInstance = new StayTimeReporter();
                }
            }
        }
        return sInstance;
    }

    public void reportData(StayTimeData data) {
        data.setRdc(ReportParamsManager.getInstance().getRdc());
        data.setRch(ReportParamsManager.getInstance().getRch());

        // Extra entries are put into the map from createRequestParams, so bdsv and bid are added
        // to the same parameters the event sends.
        Map<String, String> paramsMap = data.createRequestParams().getParamsMap();

        paramsMap.put("bdsv", BigDataVersionProvider.getSdkVersion());
        paramsMap.put("bid", "2.1.13");


        BigDataAgent.getInstance()
                .getReporter(false)
                .onEvent(EVENT_KEY, paramsMap, null);


    }

}
