/*
 * Forwards playback tracking calls to a shared CustomEvent reporter. Methods that carry a number
 * (duration, seconds, type or count) send etype "1" with that number. Methods that carry only a
 * map send etype "2" with count 0. Every path ends in reportBody, which creates the reporter on
 * first use, turns the count into text and flattens the map into one query-style string.
 */
package com.rallerel.player.report.umengToBigData;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.data.aphone.core.event.CustomEvent;

import java.util.Map;
import java.util.Set;

/**
 * 转发核心播放相关埋点打印日志接口到大数据埋点
 */

public class UmengToBigDataDispatcher {
    /**
     * Marks events that carry a numeric value; getCount sends the number as text for this type.
     */
    private static final String COUNT_ETYPE = "1";
    /**
     * Marks plain events; getCount sends an empty count string for this type, whatever number was
     * passed.
     */
    private static final String DEFAULT_ETYPE = "2";
    private static final int DEFAULT_COUNT = 0;
    /**
     * Starts null and is created in reportBody on the first report, then reused for every later
     * event.
     */
    private static volatile CustomEvent sCustomEvent;


    //=================================================
    // 播放相关埋点
    //=================================================


    public static void reportVodP2pLost(String eventName, Map<String, String> count) {
        UmengToBigDataDispatcher.report(eventName, count);
    }

    /**
     * @param info
     */
    public static void reportDownload(String eventName, Map<String, String> info) {
        UmengToBigDataDispatcher.report(eventName, info);
    }

    /**
     * 下载失败率
     *
     * @param info
     */
    public static void reportDowLoadFail(String eventName, Map<String, String> info) {
        UmengToBigDataDispatcher.report(eventName, info);
    }

    /**
     * 首播时长
     *
     * @param duration    时间
     * @param report_info 视频参数
     */
    public static void reportStartConsume(String eventName, Map<String, String> report_info, int duration) {
        // The duration travels as the event count, so the receiver gets it as a string such as
        // "1200".
        UmengToBigDataDispatcher.report(eventName, COUNT_ETYPE, duration, report_info);
    }

    /**
     * 载入时长
     *
     * @param duration    时间
     * @param report_info 视频参数
     */
    public static void reportLoadConsume(String eventName, Map<String, String> report_info, int duration) {
        UmengToBigDataDispatcher.report(eventName, COUNT_ETYPE, duration, report_info);
    }

    /**
     * @param duration    时间
     * @param report_info 视频参数
     */
    public static void reportZLEventValue(String eventName, Map<String, String> report_info, int duration) {
        UmengToBigDataDispatcher.report(eventName, COUNT_ETYPE, duration, report_info);
    }

    /**
     * 起播及载入成功率
     *
     * @param info
     */
    public static void reportPlayableRatio(String eventName, Map<String, String> info) {
        UmengToBigDataDispatcher.report(eventName, info);
    }

    /**
     * @param type
     * @param data
     */
    public static void reportSplashLaunch(String eventName, Map<String, String> data, int type) {
        // The int type is reported as the count value, not as a separate field.
        UmengToBigDataDispatcher.report(eventName, COUNT_ETYPE, type, data);
    }

    /**
     * 核心播放API调用
     *
     * @param events
     */
    public static void reportCoreApi(String eventName, Map<String, String> events) {
        UmengToBigDataDispatcher.report(eventName, events);
    }

    /**
     * 核心播放API请求时长
     *
     * @param duration 时长
     */
    public static void reportCoreApiConsume(String eventName, Map<String, String> events, int duration) {
        UmengToBigDataDispatcher.report(eventName, COUNT_ETYPE, duration, events);
    }

    public static void reportDownloadSpeed(String eventName, Map<String, String> events, int second) {
        // The seconds value is sent as the count, e.g. 5 becomes "5".
        report(eventName, COUNT_ETYPE, second, events);
    }

    /**
     * @param count 计数
     */
    public static void reportCounter(String eventName, int count) {
        // No parameters are passed, so toStringParams yields an empty string and only the name and
        // count are sent.
        UmengToBigDataDispatcher.report(eventName, COUNT_ETYPE, count, null);
    }

    private static void report(String eventName, Map<String, String> events) {
        // The 0 never reaches the reporter, because getCount returns "" for DEFAULT_ETYPE.
        UmengToBigDataDispatcher.report(eventName, DEFAULT_ETYPE, DEFAULT_COUNT, events);
    }

    // 由切面包裹 try-catch 执行
    @WithTryCatchRuntime
    private static void report(String eventName, String etype, int count, Map<String, String> events) {
        reportBody(eventName, etype, count, events);
    }

    private static void reportBody(String eventName, String etype, int count, Map<String, String> events) {
        if (sCustomEvent == null) {
            sCustomEvent = new CustomEvent();
        }
        // The application context is used, so callers need no context of their own.
        sCustomEvent.onEvent(BaseApplication.getContext(), eventName, etype, UmengToBigDataDispatcher.getCount(etype, count), UmengToBigDataDispatcher.toStringParams(events));
    }

    private static String getCount(String etype, int count) {
        // Example: etype "1" with count 350 gives "350"; etype "2" with count 0 gives "".
        return TextUtils.equals(etype, UmengToBigDataDispatcher.DEFAULT_ETYPE) ? "" : String.valueOf(count);
    }

    @WithTryCatchRuntime
    private static String toStringParams(Map<String, String> params) {
        return toStringParamsBody(params);
    }

    private static String toStringParamsBody(Map<String, String> params) {
        // Stays "" for a null or empty map, so reporting never gets a null params string.
        String ret = "";
        if (null != params && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            Set<Map.Entry<String, String>> entries = params.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // The separator goes before every entry except the first, so there is no leading
                // or trailing "&".
                if (sb.length() > 0) {
                    sb.append("&");
                }
                // Example: {a=1, b=2} gives "a=1&b=2" in the map's iteration order; a null key or
                // value is appended as the text "null".
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
            ret = sb.toString();
        }
        return ret;
    }
}
