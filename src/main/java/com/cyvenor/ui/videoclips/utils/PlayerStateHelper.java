package com.cyvenor.ui.videoclips.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * The short-video player's screen state, shared by the page and its player: whether playback is
 * fullscreen, and the page it is shown on, to which that state is applied (landscape without the
 * status bar when fullscreen, portrait with it otherwise).
 */
public final class PlayerStateHelper {
    private static final PlayerStateHelper INSTANCE = new PlayerStateHelper();

    @Nullable
    private WeakReference<Activity> activityRef;
    private boolean fullscreen;
    private boolean landscape;
    private boolean zenMode;

    private PlayerStateHelper() {
    }

    public static PlayerStateHelper getInstance() {
        return INSTANCE;
    }

    /** Puts the page into fullscreen (landscape, no status bar) or back. */
    public static void applyFullscreen(@Nullable Activity activity, boolean fullscreen) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** The page now showing the player. */
    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
        refresh();
    }

    @Nullable
    private Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /** Applies the current state to the attached page. */
    public void applyState() {
        applyFullscreen(getActivity(), fullscreen);
    }

    /** Applies fullscreen to the attached page again, as after the screen comes back on. */
    public void markFullscreen() {
        applyState();
    }

    /** Reads the attached page's orientation again. */
    public void refresh() {
        Activity activity = getActivity();
        if (activity != null) {
            landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /** Leaves fullscreen on the attached page. */
    public void resetFullscreen() {
        fullscreen = false;
        applyState();
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isZenMode() {
        return zenMode;
    }

    /** The page went to the background: the state stays, the page is let go until it attaches again. */
    public void pause() {
        activityRef = null;
    }

    /** The player is gone: back to the normal screen state. */
    public void release() {
        if (fullscreen) {
            applyFullscreen(getActivity(), false);
        }
        activityRef = null;
        fullscreen = false;
        landscape = false;
    }
}
