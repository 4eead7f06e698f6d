package com.rallerel.media.player.log;

public class LogVersionUtil {

    /** Version of the report fields' layout. */
    public static final String LOG_VERSION = "5";

    public static String getLogVersion() {
        return LOG_VERSION;
    }
}
