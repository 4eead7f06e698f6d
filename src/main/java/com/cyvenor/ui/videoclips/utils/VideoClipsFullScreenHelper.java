package com.cyvenor.ui.videoclips.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Whether a short-video player fills the screen: the detail page calls setFullScreen when it turns
 * to landscape (the status bar is hidden) or back (shown again), and the reports read the state.
 */
public final class VideoClipsFullScreenHelper {

    private static final VideoClipsFullScreenHelper INSTANCE = new VideoClipsFullScreenHelper();

    private volatile boolean fullScreen;

    private VideoClipsFullScreenHelper() {
    }

    public static VideoClipsFullScreenHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        INSTANCE.fullScreen = fullScreen;
        if (activity != null && activity.getWindow() != null) {
            if (fullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
