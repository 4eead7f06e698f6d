package com.rallerel.mpdt.util;

import com.rallerel.imgo.util.LogUtil;

/** Log lines of the statistics reports, under the "Stats/" tag prefix and the app's log switch. */
public class SLogUtil {

    public static void d(String tag, String msg) {
        LogUtil.d("Stats/" + tag, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i("Stats/" + tag, msg);
    }
}
