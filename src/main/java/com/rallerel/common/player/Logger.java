package com.rallerel.common.player;

import com.rallerel.media.player.log.Logger2;

/**
 * The player widgets' log: the same lines as the player's own log ({@link Logger2}); debug and
 * verbose lines only while debugging is on.
 */
public class Logger {

    private static volatile boolean sDebugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    public static void verbose(String tag, String msg) {
        if (sDebugEnabled) {
            Logger2.verbose(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (sDebugEnabled) {
            Logger2.debug(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}
