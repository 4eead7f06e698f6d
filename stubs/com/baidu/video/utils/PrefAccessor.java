// Stand-in for the Baidu video SDK's settings (com.baidu.video.utils), which no registry serves: whether statistics
// may be sent, their device id, the H5 channel page's link and when the statistics settings were last fetched, kept
// in the SDK's shared preferences.
package com.baidu.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefAccessor {
    private static final String FILE = "bdvideo_sdk";

    private PrefAccessor() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getCanMtj(Context context) {
        return prefs(context).getBoolean("can_mtj", false);
    }

    public static void setCanMtj(Context context, boolean can) {
        prefs(context).edit().putBoolean("can_mtj", can).apply();
    }

    public static String getMtjCuid(Context context) {
        return prefs(context).getString("mtj_cuid", "");
    }

    public static String getChannelLink(Context context) {
        return prefs(context).getString("channel_link", "");
    }

    public static void setChannelLink(Context context, String link) {
        prefs(context).edit().putString("channel_link", link).apply();
    }

    public static long getRequestMtjConfigTime(Context context) {
        return prefs(context).getLong("mtj_config_time", 0L);
    }

    public static void setRequestMtjConfig(Context context, long time) {
        prefs(context).edit().putLong("mtj_config_time", time).apply();
    }
}
