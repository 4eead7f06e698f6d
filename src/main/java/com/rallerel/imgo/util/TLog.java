package com.rallerel.imgo.util;

/**
 * Short-form log calls of the older screens; they go where {@link LogUtil} writes.
 */
public class TLog {

    public static void v(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        LogUtil.e(tag, msg, tr);
    }
}
