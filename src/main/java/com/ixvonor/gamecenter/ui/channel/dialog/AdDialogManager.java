/*
 * Keeps one static flag, shared by all callers in the process, that starts false and once set is
 * never cleared.
 */
package com.ixvonor.gamecenter.ui.channel.dialog;

public final class AdDialogManager {

    private static boolean sAdDialogShowed = false;
    private AdDialogManager() {}

    public static boolean shouldShowAdDialog() {
        return !sAdDialogShowed;
    }

    public static void setAdDialogShowed() {
        sAdDialogShowed = true;
    }
}
