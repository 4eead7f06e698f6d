/*
 * Process-wide once-only flag. The recommendation is allowed until setExitPersuadeShowed is
 * called, and nothing here resets it.
 */
package com.ixvonor.gamecenter.ui.ad.exitintercept;

public final class ExitPersuadeManager {
    private static boolean sExitPersuadeShowed = false;

    private ExitPersuadeManager() {
    }

    public static boolean shouldShowExitPersuade() {
        return !sExitPersuadeShowed;
    }

    public static void setExitPersuadeShowed() {
        sExitPersuadeShowed = true;
    }
}
