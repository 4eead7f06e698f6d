/*
 * Holds one process-wide debug flag, which stays false until init sets it.
 */
package com.cyvenor.live.tools.toolkit.common;

public class Debug {

    private static boolean sDebug;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    /**
     * 是否是调试模式
     */
    public static boolean isDebug() {
        return sDebug;
    }

}
