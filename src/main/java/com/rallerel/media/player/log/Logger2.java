package com.rallerel.media.player.log;

import android.util.Log;

import com.rallerel.media.player.MgtvPlayerLogger;

/** The player's log lines, tagged "MgtvPlayer/" + tag, printed through {@link MgtvPlayerLogger}. */
public class Logger2 {

    private static final String PREFIX = "MgtvPlayer/";

    public static void verbose(String tag, String msg) {
        MgtvPlayerLogger.print(Log.VERBOSE, PREFIX + tag, msg);
    }

    public static void debug(String tag, String msg) {
        MgtvPlayerLogger.print(Log.DEBUG, PREFIX + tag, msg);
    }

    public static void log(String tag, String msg) {
        MgtvPlayerLogger.print(Log.INFO, PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        MgtvPlayerLogger.print(Log.INFO, PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        MgtvPlayerLogger.print(Log.WARN, PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        MgtvPlayerLogger.print(Log.ERROR, PREFIX + tag, msg);
    }
}
