/*
 * Feeds the video tracker metrics and holds the activity only weakly; duration and position are
 * always reported as 0.
 */
package com.rallerel.imgo.activity;

import java.lang.ref.WeakReference;

class PlayerPositionProvider implements com.alnonia.videotracker.metrics.RateMetrics {
    private WeakReference<VideoPlayerActivity> activityRef;

    public PlayerPositionProvider(VideoPlayerActivity activity) {
        activityRef = new WeakReference<VideoPlayerActivity>(activity);
    }

    @Override
    public double getDuration() {
        return 0;
    }

    @Override
    public double getPosition() {
        return 0;
    }

    @Override
    public double getRate() {
        VideoPlayerActivity activity = activityRef.get();
        if (activity != null) {
            try {
                if (activity.player != null) {
                    // Divides by 1000.0 to keep fractions, so 2500 ms gives 2.5. It returns 0 if
                    // the activity was collected, the player is null or the call throws.
                    return activity.player.getCurrentPosition() / 1000.0;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }
}
