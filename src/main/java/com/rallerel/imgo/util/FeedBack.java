/*
 * Builds the user-feedback page address. getURL picks a traditional- or simplified-Chinese base
 * from AreaManager's abroad flag, optionally adds an errcode parameter, and passes both to
 * spliceURL, which appends query parameters. The BID_ constants are numeric feedback category
 * codes, each described by its own comment.
 */
package com.rallerel.imgo.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.abroad.AreaManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用户反馈
 *
 */
public final class FeedBack {
    private FeedBack() {}

    /**
     * 播放不流畅
     */
    public static final int BID_PLAY_UNSMOOTH = 3001;
    /**
     * 播放错误
     */
    public static final int BID_PLAY_ERROR = 3002;
    /**
     * 下载
     */
    public static final int BID_DOWNLOAD = 3003;
    /**
     * 屏幕显示（播放卡顿）
     */
    public static final int BID_SCREEN = 3004;
    /**
     * VIP
     */
    public static final int BID_VIP = 3005;
    /**
     * 其它
     */
    public static final int BID_OTHER = 3006;
    /**
     * 清晰度
     */
    public static final int BID_RESOLUTION = 3007;

    /**
     * 直播
     */
    public static final int BID_LIVE = 3008;

    /**
     * 其它
     */
    public static final int BID_DEFAULT = 2;

    /**
     * 获取反馈URL
     *
     * @return URL
     */
    public static String getURL() {
        return getURL(null);
    }

    /**
     * 获取反馈URL
     *
     * @param errCode 错误码
     * @return URL
     */
    public static String getURL(@Nullable String errCode) {
        // 国际版的feedback地址为{"/feedback/zh-CHT/", 繁体}
        // 普通版的feedback地址为{"/feedback/zh-CHS/", 简体}
        String base = AreaManager.getInstance().isAbroad() ? "https://app.video.example/feedback/zh-CHT/" : "https://app.video.example/feedback/zh-CHS/";
        final Map<String, String> map = new HashMap<>();
        // A null or empty errCode adds no parameter, so the map stays empty and spliceURL returns
        // the base unchanged.
        if (!StringUtils.isEmpty(errCode)) {
            map.put("errcode", errCode);
        }

        base = spliceURL(base, map);
        return base;
    }

    /**
     * 拼接URL
     *
     * @param baseUrl 基础URL
     * @param arg     参数
     * @return URL
     */
    @NonNull
    public static String spliceURL(@Nullable String baseUrl, @Nullable Map<String, String> arg) {
        // An empty base gives "" and a null or empty map gives the base unchanged. Otherwise
        // parameters are appended as name=value, inserted exactly as given, with a null value
        // written as empty.
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }

        if (MapUtils.isEmpty(arg)) {
            return baseUrl;
        }

        if (arg.size() == 0) {
            return baseUrl;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        int i = 0;
        Set<Map.Entry<String, String>> entrys = arg.entrySet();
        // Parameter order follows the map's iteration order, and getURL passes a HashMap, whose
        // order is unspecified.
        for (Map.Entry<String, String> entry : entrys) {
            String name = entry.getKey();
            String value = entry.getValue();

            if (value == null) {
                value = "";
            }

            // The counter only marks the first entry: in that iteration order, {a=1, b=null}
            // appends "?a=1&b=" to the base.
            sb.append((i++) == 0 ? "?" : "&");
            sb.append(name).append("=").append(value);
        }
        return sb.toString();
    }

}
