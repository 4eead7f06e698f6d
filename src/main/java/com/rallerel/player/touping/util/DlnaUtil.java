package com.rallerel.player.touping.util;

/**
 * Checks before the player's cast-to-TV parts are used.
 */
public class DlnaUtil {

    /** Whether a part that casting goes through is there. */
    public static boolean isValid(Object part) {
        return part != null;
    }
}
