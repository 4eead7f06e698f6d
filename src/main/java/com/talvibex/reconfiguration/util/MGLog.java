package com.talvibex.reconfiguration.util;

import android.util.Log;

/**
 * The game hall's log: debug and error lines under the caller's tag.
 */
public class MGLog {

    private static final String TAG = "MGLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
