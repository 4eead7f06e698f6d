package com.ap.android.trunk.sdk.ad.wall;

import android.content.Context;

/**
 * Stand-in for the com.ap ad SDK's wall-task clock (the SDK is not bundled): when each task last
 * ran (SDK preferences), and how long until its interval (seconds) has passed.
 */
public class TaskTimeRecord {

    private static final String PREFS = "ap_sdk_wall_tasks";

    public static void saveExecuteTime(Context context, String taskId, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(taskId, time).apply();
    }

    /** Milliseconds left, 0 when the task may run. */
    public static long getRemainingWaitTime(Context context, String taskId, int intervalSeconds) {
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(taskId, 0);
        long left = last + intervalSeconds * 1000L - System.currentTimeMillis();
        return last == 0 || left < 0 ? 0 : left;
    }
}
