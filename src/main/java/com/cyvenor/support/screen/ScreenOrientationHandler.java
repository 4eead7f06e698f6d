package com.cyvenor.support.screen;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Shows a screen full screen (no status bar) or back with its status bar
 * (PermissionHelper.getSupport(activity, 3)).
 */
public class ScreenOrientationHandler {

    public void setFullscreen(Activity activity, boolean fullscreen) {
        if (activity == null) {
            return;
        }
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // The names under which callers ask for the same.
    public void setFullScreen(Activity activity, boolean fullscreen) {
        setFullscreen(activity, fullscreen);
    }

    public void applyFullscreen(Activity activity, boolean fullscreen) {
        setFullscreen(activity, fullscreen);
    }
}
