/*
 * Passes log messages to the player's registered log callback, adding the calling thread's id to
 * each one.
 */
package com.rallerel.media.player.libnative;

import com.rallerel.media.player.MgtvPlayerLogger;

public class ImgoReportLog {
    public static void ImgoLogReport(int level,String tag,String message, String extra) {
        if(MgtvPlayerLogger.getLogCallback() == null) return;
        // Level 0 goes out only in debug mode; any nonzero level always goes out once a callback
        // is set.
        if(MgtvPlayerLogger.isDebugMode() || 0!=level){
            MgtvPlayerLogger.getLogCallback()
                    .onLogCb(level, tag, "[MgtvCore-" + Thread.currentThread().getId() + "]" +message, extra);
        }
    }
}
