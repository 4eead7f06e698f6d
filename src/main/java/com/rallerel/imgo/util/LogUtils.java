package com.rallerel.imgo.util;

/**
 * The log calls of the short-video and live modules; they go where {@link LogUtil} writes.
 */
public class LogUtils {

    public static void d(Object tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void i(Object tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void w(Object tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public static void e(Object tag, String msg) {
        LogUtil.e(tag, msg);
    }

    public static void log(Object tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void debug(Object tag, String msg) {
        LogUtil.d(tag, msg);
    }

    public static void error(Object tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
