package com.rallerel.media.player.helper;

/** Process-wide settings of the player core: crash record path, log and report levels. */
public class PlayerConfig {

    public static String Crash_Path = "";
    public static int use_log_level = 0;
    public static int use_report_level = 0;
    public static int debug_info = 0;

    public static void setPlayerCrachRecordPath(String path) {
        Crash_Path = path == null ? "" : path;
    }

    public static void setPlayerDebugLogLevel(int level) {
        use_log_level = level;
    }

    public static void setPlayerDebugInfo(int info) {
        debug_info = info;
    }
}
