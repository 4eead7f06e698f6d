package com.rallerel.mpdt.util;

/** The statistics' log lines, under the app's log switch (imgo LogUtil). */
public class LogUtil {

    public static void d(String tag, String msg) {
        com.rallerel.imgo.util.LogUtil.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        com.rallerel.imgo.util.LogUtil.i(tag, msg);
    }
}
