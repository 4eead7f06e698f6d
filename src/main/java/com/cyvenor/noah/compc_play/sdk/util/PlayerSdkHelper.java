package com.cyvenor.noah.compc_play.sdk.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Gets the host activity ready before a film's player starts: the screen stays on while it plays
 * when asked.
 */
public final class PlayerSdkHelper {

    private PlayerSdkHelper() {
    }

    public static void prepare(Activity activity, boolean keepScreenOn) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
