package com.belnono.base.lib.utils;

import android.util.Log;

/**
 * The module's log, on the platform log.
 */
public final class LogEx {

    private LogEx() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
