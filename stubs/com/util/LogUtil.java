// Stand-in for the helper library of the NorviVia ad SDK (com.util, not served by Maven Central):
// writes the SDK's messages to the Android log.
package com.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "NorviVia";

    private LogUtil() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
