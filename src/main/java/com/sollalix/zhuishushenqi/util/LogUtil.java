package com.sollalix.zhuishushenqi.util;

import android.util.Log;

/**
 * The plug-in's log lines.
 */
public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
