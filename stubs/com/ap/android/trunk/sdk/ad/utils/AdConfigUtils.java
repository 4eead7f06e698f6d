package com.ap.android.trunk.sdk.ad.utils;

import android.content.Context;

import com.ap.android.trunk.sdk.core.Config;
import com.ap.android.trunk.sdk.core.utils.ConfigManager2;

/**
 * Stand-in for the com.ap ad SDK's ad config (the SDK is not bundled): the stored "AdConfig"
 * (see BaseConfig), which init reads; the wall's switch is "wall" (1 on) and its task-list and
 * report APIs are "wall_tasks_api" and "wall_report_api". Without the SDK's config server none is
 * stored, so the wall is off and has no APIs.
 */
public class AdConfigUtils {

    private static Config config;

    public static Config getConfig(Context context) {
        init(context);
        return config;
    }

    public static void init(Context context) {
        config = ConfigManager2.getConfig(context, "AdConfig");
    }

    public static boolean isWallEnabled() {
        return config != null && config.getConfigObject().optInt("wall", 0) == 1;
    }

    public static String getWallTasksUrl() {
        return config == null ? null : config.getConfigObject().optString("wall_tasks_api", null);
    }

    public static String getWallReportUrl() {
        return config == null ? null : config.getConfigObject().optString("wall_report_api", null);
    }
}
