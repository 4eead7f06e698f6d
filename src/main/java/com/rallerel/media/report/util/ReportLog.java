package com.rallerel.media.report.util;

import com.rallerel.media.player.log.Logger2;

/** Log lines of the player quality reports. */
public class ReportLog {

    public static void debug(String tag, String msg) {
        Logger2.debug("report/" + tag, msg);
    }
}
