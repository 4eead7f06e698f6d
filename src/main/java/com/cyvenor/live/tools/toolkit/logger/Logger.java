package com.cyvenor.live.tools.toolkit.logger;

import android.util.Log;

/**
 * The live module's log: lines go through a LoggerDelegate (the Android log by default) while debug
 * output is on; closeDebug turns it off.
 */
public class Logger {

    private static LoggerDelegate sDelegate = new DefaultLoggerDelegate();
    private static boolean sDebug = true;

    public static void setDefaultTag(String tag) {
        sDelegate.setDefaultTag(tag);
    }

    public static void closeDebug() {
        sDebug = false;
    }

    public static void setDelegate(LoggerDelegate delegate) {
        if (delegate != null) {
            sDelegate = delegate;
        }
    }

    private static void print(int priority, String tag, Object msg) {
        if (!sDebug) {
            return;
        }
        if (msg instanceof Throwable) {
            sDelegate.println(priority, tag, "", (Throwable) msg);
        } else {
            sDelegate.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void d(Class<?> tagClass, Object msg) {
        print(Log.DEBUG, tagClass.getSimpleName(), msg);
    }

    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void log(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(Object msg) {
        print(Log.WARN, null, msg);
    }

    public static void w(String tag, Object msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (sDebug) {
            sDelegate.println(Log.ERROR, tag, msg, tr);
        }
    }

    public static void error(Object msg) {
        print(Log.ERROR, null, msg);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }
}
