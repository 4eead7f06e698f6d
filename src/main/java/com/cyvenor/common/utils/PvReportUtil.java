package com.cyvenor.common.utils;

/**
 * Called after a page view is sent: the values meant for the next page view only are used up
 * (the same as {@link PvReportHelper#onPvSent}, the name that the screens call).
 */
public final class PvReportUtil {

    private PvReportUtil() {
    }

    public static void onPvReported() {
        PvReportHelper.onPvSent();
    }
}
