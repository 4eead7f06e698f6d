/*
 * Supplies the player's current position in whole seconds and holds the activity only weakly.
 */
package com.rallerel.imgo.activity;

import com.rallerel.mpdt.position.PositionSource;

import java.lang.ref.WeakReference;

class PlaybackPositionSource implements PositionSource {
    private WeakReference<VideoPlayerActivity> activityRef;

    public PlaybackPositionSource(VideoPlayerActivity activity) {
        activityRef = new WeakReference<VideoPlayerActivity>(activity);
    }

    @Override
    public int getPosition() {
        VideoPlayerActivity activity = activityRef.get();
        if (activity != null) {
            try {
                if (activity.player != null) {
                    // Integer division truncates, so 12999 ms gives 12. It returns 0 when the
                    // activity was collected, the player is null or the call throws.
                    return activity.player.getCurrentPosition() / 1000;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }
}
