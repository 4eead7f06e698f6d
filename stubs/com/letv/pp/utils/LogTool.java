// Stand-in for the LeCloud CDE SDK's LogTool (com.letv.pp.utils, not served): the Android log, with
// String.format arguments.
package com.letv.pp.utils;

import android.util.Log;

public class LogTool {

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
