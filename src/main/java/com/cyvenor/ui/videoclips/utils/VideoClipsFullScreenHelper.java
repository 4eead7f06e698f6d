package com.cyvenor.ui.videoclips.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Whether a short-video player fills the screen: the detail page calls setFullScreen when it turns
 * to landscape (the status bar is hidden) or back (shown again), and the reports read the state.
 */
public final class VideoClipsFullScreenHelper {

    private static final VideoClipsFullScreenHelper INSTANCE = new VideoClipsFullScreenHelper();

    private volatile boolean fullScreen;
    private WeakReference<Activity> activityRef;

    private VideoClipsFullScreenHelper() {
    }

    public static VideoClipsFullScreenHelper getInstance() {
        return INSTANCE;
    }

    /** The page that shows the player now; exitFullScreen turns it back. */
    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** Back to portrait: the page's onConfigurationChanged moves the player back and calls setFullScreen. */
    public void exitFullScreen() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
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
