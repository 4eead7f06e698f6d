package com.rallerel.imgo.display.notch;

import android.content.Context;

import com.rallerel.imgo.AppContextHolder;
import com.rallerel.imgo.util.ScreenMetricsUtil;

/**
 * Whether this device's screen has a notch, read once from the screen metrics.
 */
public class NotchState {
    public static boolean hasNotch = readNotch();

    private static boolean readNotch() {
        Context context = AppContextHolder.getAppContext();
        return context != null && ScreenMetricsUtil.hasNotch(context);
    }
}
