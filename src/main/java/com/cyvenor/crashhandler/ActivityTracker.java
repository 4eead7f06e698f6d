package com.cyvenor.crashhandler;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * Remembers the last activity that came to the front, for crash reports.
 */
public final class ActivityTracker {

    private static volatile String sLastActivity;

    private ActivityTracker() {
    }

    public static void trackActivity(@Nullable Activity activity) {
        if (activity != null) {
            sLastActivity = activity.getClass().getName();
        }
    }

    @Nullable
    static String getLastActivity() {
        return sLastActivity;
    }
}
