package com.cyvenor.irouting.utils;

import android.util.Log;

/**
 * The host resolution's log.
 */
public class HttpDnsLogger {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
