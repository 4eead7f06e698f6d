/*
 * Reports interface-check errors through one shared AppErrorEvent, always with the application
 * context, and builds the parameter maps those reports carry. Callers choose a scene map (vod,
 * live, download, system or channel) or a page-load failure map and pass it with a scene and a
 * subcode, which may come from Code. Builders that take optional values skip empty ones, except
 * the two-argument download builder, which stores its values as given.
 */
package com.rallerel.mpdt.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.data.aphone.core.event.AppErrorEvent;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 接口点检 上报工具类
 *
 */
public class UeecReporterUtil {

    /**
     * Single event object shared by every report call in this class.
     */
    private static AppErrorEvent mAppErrorEvent = new AppErrorEvent();

    /**
     * Reports with no extra parameters; null is passed as the map.
     */
    public static void report(String scene, String subcode) {
        mAppErrorEvent.report(BaseApplication.getContext(), scene, subcode, null);
    }

    public static void report(String scene, String subcode, HashMap<String, String> map) {
        mAppErrorEvent.report(BaseApplication.getContext(), scene, subcode, map);
    }

    /**
     * Fixes the subcode to Code.PAGE_LOAD_FAILED; the map may be null.
     */
    public static void reportPageLoadFailed(String scene, @Nullable HashMap<String, String> map) {
        mAppErrorEvent.report(BaseApplication.getContext(), scene, Code.PAGE_LOAD_FAILED, map);
    }

    /**
     * Subcode strings passed to report; within this class only PAGE_LOAD_FAILED is used.
     */
    public static final class Code {
        public static final String DOWNLOAD_FAILED = "310101";
        public static final String PAGE_LOAD_FAILED = "310301";
        public static final String PAGE_IMAGE_ERROR = "310302";
        public static final String PAGE_WHITE_SCREEN = "310307";
    }

    /**
     * 频道场景参数
     * @return map
     */
    @Deprecated
    public static HashMap<String, String> getChannelLob() {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene1", "channel");
        return map;
    }

    /**
     * 点播场景参数
     * @param subcode subcode
     * @return map
     */
    public static HashMap<String, String> getVodLob(String subcode) {
        // Delegates with a null blocktype, so the map gets scene1 and at most a subcode.
        return getVodLob(subcode, null);
    }

    /**
     * 点播场景参数
     * @param subcode subcode
     * @param blocktype 来源
     * @return map
     */
    public static HashMap<String, String> getVodLob(String subcode, String blocktype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene1", "vod");
        if (!TextUtils.isEmpty(subcode)) {
            map.put("subcode", subcode);
        }
        if (!TextUtils.isEmpty(blocktype)) {
            map.put("blocktype", blocktype);
        }
        return map;
    }

    /**
     * 点播场景参数
     * @return map
     */
    public static HashMap<String, String> getVodLob() {
        // Gives a map holding only scene1=vod, since a null subcode and a null blocktype are both
        // skipped.
        return getVodLob(null);
    }

    public static HashMap<String, String> getSystemLob() {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene1", "system");
        return map;
    }

    public static HashMap<String, String> getDownloadLob() {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene1", "download");
        return map;
    }

    /**
     * Unlike getVodLob, subcode and msg are stored even when they are null or empty.
     */
    public static HashMap<String, String> getDownloadLob(String subcode, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene1", "download");
        map.put("subcode", subcode);
        map.put("msg", msg);
        return map;
    }

    /**
     * 直播场景参数
     * @return map
     */
    public static HashMap<String, String> getLiveLob() {
        // Gives a map holding only scene1=live.
        return getLiveLob(null);
    }

    /**
     * 直播场景参数
     * @param blocktype 来源
     * @return map
     */
    public static HashMap<String, String> getLiveLob(String blocktype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("scene1", "live");
        if (!TextUtils.isEmpty(blocktype)) {
            map.put("blocktype", blocktype);
        }
        return map;
    }

    /**
     * 打点上报加载失败
     * @param state 状态码
     * @param code  错误码
     * @param msg   描述
     * @param url   请求url
     * @return map
     */
    public static HashMap<String, String> getPageLoadFailedLob(int state, int code, String msg, String url) {
        // A state of 0 or below returns an empty map.
        HashMap<String, String> map = new HashMap<>();
        if (state > 0) {
            String errorCode;
            // Subcode derivation: state 404 gives 404. Any other state is joined with code, or
            // with 404 when code is 0 or below. So state 500 with code 0 gives 500404, and state
            // 500 with code 12 gives 500012.
            if (state == 404) {
                errorCode = String.valueOf(404);
            } else {
                int httpCode = 404;
                if (code > 0) {
                    httpCode = code;
                }
                errorCode = String.valueOf(state) + String.valueOf(httpCode);
            }
            // The single-argument URLEncoder.encode uses the platform default charset. A null or
            // empty msg or url becomes an empty string.
            String subcode = TextUtils.isEmpty(errorCode) ? "" : URLEncoder.encode(errorCode);
            map.put("subcode", subcode);
            msg = TextUtils.isEmpty(msg) ? "" : URLEncoder.encode(msg);
            map.put("msg", msg);
            url = TextUtils.isEmpty(url) ? "" : URLEncoder.encode(url);
            map.put("url", url);

        }
        return map;
    }
}
