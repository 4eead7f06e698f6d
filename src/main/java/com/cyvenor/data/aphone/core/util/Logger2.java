package com.cyvenor.data.aphone.core.util;

import android.util.Log;

/**
 * Log of the analytics SDK.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
