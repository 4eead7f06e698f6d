package com.rallerel.imgo.util;

import android.util.Log;

/**
 * Logcat output behind one switch. A tag may be a string or a class (its simple name is used).
 */
public class LogUtil {

    private static final String DEFAULT_TAG = "ImgoLog";
    private static volatile boolean sEnabled = true;

    public static void setSwitch(boolean on) {
        sEnabled = on;
    }

    public static void setLogEnabled(boolean on) {
        sEnabled = on;
    }

    public static void setEnabled(boolean on) {
        sEnabled = on;
    }

    public static boolean isOpen() {
        return sEnabled;
    }

    public static void d(Object tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void i(Object tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void w(Object tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void e(Object tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(Object tag, String msg, Throwable tr) {
        print(Log.ERROR, tag, msg, tr);
    }

    public static void log(Object tag, String msg) {
        d(tag, msg);
    }

    public static void a(Object tag, String msg) {
        d(tag, msg);
    }

    public static void b(Object tag, String msg) {
        i(tag, msg);
    }

    public static void c(Object tag, String msg) {
        e(tag, msg);
    }

    public static void debug(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void debug(Object tag, String msg) {
        d(tag, msg);
    }

    public static void info(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void info(Object tag, String msg) {
        i(tag, msg);
    }

    public static void error(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void error(Object tag, String msg) {
        e(tag, msg);
    }

    private static void print(int priority, Object tag, String msg, Throwable tr) {
        if (!sEnabled) {
            return;
        }
        String t = tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
        if (t.isEmpty()) {
            t = DEFAULT_TAG;
        }
        String m = String.valueOf(msg);
        if (tr != null) {
            m = m + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, t, m);
    }
}
