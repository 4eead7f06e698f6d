package com.cyvenor.noah.compc_play.ui.videoview;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * The film player screen's hold on video playback: while attached the screen stays on; detaching
 * (when the screen is destroyed) lets it sleep again. The players themselves come from
 * {@link VideoViewPool}.
 */
public class VideoViewManager {
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public void attach(Activity host) {
        activity = new WeakReference<>(host);
        if (host != null && host.getWindow() != null) {
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void detach() {
        Activity host = activity.get();
        if (host != null && host.getWindow() != null) {
            host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        activity.clear();
    }
}
