package com.cyvenor.data.aphone.core.util;

import android.util.Log;

/**
 * The report SDK's log.
 */
public class LogUtil {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
