/*
 * Holds the entry argument used when jumping to the external game center, both in a static field
 * and in SharedPreferences. A value written by set can still be read after the in-memory cache is
 * lost.
 */
package com.ixvonor.gamecenter.upload;

import android.text.TextUtils;

import com.rallerel.imgo.util.PreferencesUtil;

/**
 * 关联跳转外部游戏中心的请求参数数据
 */
public class RouteArguments {

    /** 精选 时代的值 */
    @Deprecated
    public static final String ARG_CHOICENESS_ACTIVITY = "dyhPos:home^0^2.9.5";

    /** 精选 fragment 的值 */
    public static final String ARG_CHOICENESS_FRAGMENT = "dyhPos:home^0^3.0.0";

    /** SharedPreferences key */
    private static final String KEY_ARG = "game_hall_entry_arg";

    private static String sCacheArg;

    /**
     * Writes the memory copy and the preference together, so get can fall back to the stored
     * value.
     */
    public static void set(String arg) {
        sCacheArg = arg;
        PreferencesUtil.putString(KEY_ARG, arg);
    }

    /**
     * 内存中没有时从 SharedPreferences 读取
     */
    public static String get() {
        // A null or "" cache triggers a preference read. A stored empty value is therefore re-read
        // on every call.
        if (TextUtils.isEmpty(sCacheArg)) {
            sCacheArg = PreferencesUtil.getString(KEY_ARG);
        }
        return sCacheArg;
    }
}
