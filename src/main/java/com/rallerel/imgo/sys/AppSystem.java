package com.rallerel.imgo.sys;

import android.util.Log;

/**
 * Debug output of the older system classes, on only in debug builds.
 */
public class AppSystem {

    public static final boolean SYS_DEBUG = false;

    public static void log(String tag, String msg) {
        if (SYS_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
