/*
 * Detects rapid repeat clicks across the whole app: each call stamps the current time in shared
 * static state and reports whether less than one second passed since the previous call.
 */
package com.talvibex.reconfiguration.util;

/**
 * 快速点击事件检查器
 */
public final class FastClickChecker {

    private static final int MIN_DELAY_TIME = 1000;

    private static long sLastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick = (currentTime - sLastClickTime) < MIN_DELAY_TIME;
        sLastClickTime = currentTime;
        return isClick;
    }
}
