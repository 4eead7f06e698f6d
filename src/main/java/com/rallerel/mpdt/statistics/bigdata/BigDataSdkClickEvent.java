/*
 * Holds click-report constants for screenshot sharing, plus a reportClick helper. reportClick
 * collects its six string arguments and act=click into a map, then logs them at error level. FLAG
 * codes and NAME labels pair up by field name, and TYPE holds the values for the type argument.
 * All instances point at one static ClickReporter.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.data.aphone.core.report.ClickReporter;

import java.util.HashMap;

public class BigDataSdkClickEvent {
    private static final String TAG = "BigDataSdkClickEvent";
    private Context mContext;
    private static final ClickReporter CLICK_EVENT = new ClickReporter();
    /**
     * Each instance references the single static ClickReporter, so creating many events never
     * creates more reporters.
     */
    private final ClickReporter mClickEvent = CLICK_EVENT;

    private BigDataSdkClickEvent(Context ctx) {
        mContext = ctx;
    }

    /**
     * Returns a new instance on each call; only the reporter is shared.
     */
    public static BigDataSdkClickEvent createEvent(Context ctx) {
        return new BigDataSdkClickEvent(ctx);
    }

    public void reportClick(final String flag, final String name,
                            final String cpn, final String cpid,
                            final String type, final String body) {
        // Null arguments are kept in the map as they are, since HashMap accepts null values.
        final HashMap<String, String> map = new HashMap<>();
        map.put("act", "click");
        map.put("flag", flag);
        map.put("name", name);
        map.put("cpn", cpn);
        map.put("cpid", cpid);
        map.put("type", type);
        map.put("body", body);
        // String.format renders any null argument as "null" in the log line.
        LogUtil.e(TAG, String.format("reportClick: flag=%s,name=%s,cpn=%s,cpid=%s,type=%s,body=%s",
                flag, name, cpn, cpid, type, body));
    }


    /**
     * Values for the flag argument. Each has a NAME counterpart of the same field name, for
     * example FLAG.SCREEN_SHOT_SHARE_QQ with NAME.SCREEN_SHOT_SHARE_QQ.
     */
    public static class FLAG {
        public final static String SCREEN_SHOT_BUTTON = "6-00-017";
        public final static String SCREEN_SHOT_SHARE_CLOSE = "6-04-001";
        public final static String SCREEN_SHOT_SHARE_TWITTER = "6-04-008";
        public final static String SCREEN_SHOT_SHARE_FACEBOOK = "6-04-007";
        public final static String SCREEN_SHOT_SHARE_QZONE = "6-04-006";
        public final static String SCREEN_SHOT_SHARE_QQ = "6-04-005";
        public final static String SCREEN_SHOT_SHARE_WEIBO = "6-04-004";
        public final static String SCREEN_SHOT_SHARE_WECHAT = "6-04-003";
        public final static String SCREEN_SHOT_SHARE_WECHAT_FRIENDS = "6-04-002";
    }

    /**
     * Human-readable labels for the name argument, keyed by the same field names as FLAG.
     */
    public static class NAME {
        public final static String SCREEN_SHOT_BUTTON = "全屏截屏按钮";
        public final static String SCREEN_SHOT_SHARE_CLOSE = "关闭截屏分享";
        public final static String SCREEN_SHOT_SHARE_FACEBOOK = "截屏分享到FaceBook";
        public final static String SCREEN_SHOT_SHARE_QQ = "截屏分享到QQ";
        public final static String SCREEN_SHOT_SHARE_QZONE = "截屏分享到QQ空间";
        public final static String SCREEN_SHOT_SHARE_TWITTER = "截屏分享到Twitter";
        public final static String SCREEN_SHOT_SHARE_WEIBO = "截屏分享到新浪";
        public final static String SCREEN_SHOT_SHARE_WECHAT = "截屏分享到朋友";
        public final static String SCREEN_SHOT_SHARE_WECHAT_FRIENDS = "截屏分享到朋友圈";
    }

    /**
     * Values for the type argument of reportClick.
     */
    public static class TYPE {
        public final static String SC = "sc";
        public final static String SHARE = "share";
        public final static String COMMON = "common";
        public final static String CB = "cb";
        public final static String CBI = "cbi";
    }
}
