package com.cyvenor.common.jump;

/**
 * Where the current deep link came from (its "source" parameter), kept for the process.
 */
public final class JumpSourceHelper {

    private static volatile String sSource;

    private JumpSourceHelper() {
    }

    public static void setSource(String source) {
        sSource = source;
    }
}
