/*
 * Process-wide debug flag, which stays false until init sets it.
 */
package com.rallerel.mglive.basic.service.toolkit.common;

public class Debug {

    private static boolean sDebug = false;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
