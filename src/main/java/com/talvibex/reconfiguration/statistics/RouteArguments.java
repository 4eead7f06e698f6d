/*
 * Keeps the entry argument in a static cache backed by ConfigStore under KEY_ARG. set writes to
 * both places, and get reloads from ConfigStore whenever the cached value is null or empty, so the
 * value survives a restart of the process.
 */
package com.talvibex.reconfiguration.statistics;

import android.text.TextUtils;

import com.rallerel.imgo.util.ConfigStore;

/**
 * 入口参数
 */
public class RouteArguments {

    @Deprecated
    public static final String ARG_CHOICENESS_ACTIVITY = "dyhPos:home^0^2.9.5";
    /**
     * One of the predefined entry argument values that callers may pass to set.
     */
    public static final String ARG_CHOICENESS_FRAGMENT = "dyhPos:home^0^3.0.0";

    private static final String KEY_ARG = "game_hall_entry_arg";

    private static String sCacheArg;

    public static void set(String arg) {
        RouteArguments.sCacheArg = arg;
        ConfigStore.putString(KEY_ARG, arg);
    }

    public static String get() {
        if (TextUtils.isEmpty(sCacheArg)) {
            sCacheArg = ConfigStore.getString(KEY_ARG);
        }
        return sCacheArg;
    }
}
