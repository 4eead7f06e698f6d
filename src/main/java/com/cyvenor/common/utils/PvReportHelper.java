package com.cyvenor.common.utils;

import com.cyvenor.reporter.data.pv.lob.PvLobStats;

/**
 * Called after a page view is sent: the values meant for the next page view only are used up.
 */
public final class PvReportHelper {

    private PvReportHelper() {
    }

    public static void onPvSent() {
        PvLobStats.abt = null;
    }
}
