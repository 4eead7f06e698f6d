// Stand-in for the landing-page SDK's log (com.dranemex.p), which no registry serves: writes to the Android log.
package com.dranemex.p;

import android.util.Log;

public final class AppLog {
    private AppLog() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
