package com.cyvenor.noah.toolslib.log;

import android.util.Log;

/**
 * The short-video player's log: by tag, by the object that logs, or under the default tag.
 */
public final class Logger2 {
    private static final String TAG = "Noah";

    private Logger2() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Object source, String msg) {
        e(source == null ? TAG : source.getClass().getSimpleName(), msg);
    }
}
