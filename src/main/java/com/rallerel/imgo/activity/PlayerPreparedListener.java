/*
 * Runs once the player is prepared. It turns on auto fullscreen and starts playback unless
 * pausedWhilePreparing is set. With a tracker, it closes the preparing phase with an empty
 * VideoInfo, records the timestamp, marks the state playing, and sets needsRefresh so
 * BufferStateListener skips reporting the next buffer start.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.imgo.util.Logger;

class PlayerPreparedListener implements PreparedListener {
    final LiveConcertActivity activity;

    PlayerPreparedListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayerControl mediaPlayerControl) {
        if (!activity.player.isAutoFullscreen()) {
            activity.player.setAutoFullScreen(true);
        }

        activity.isTrackerVisible = true;

        // When pausedWhilePreparing is true, preparation leaves playback stopped.
        if (!activity.pausedWhilePreparing) {
            activity.player.play();
        }


        activity.isTrackerVisible = true;
        com.alnonia.videotracker.model.VideoInfo info = new com.alnonia.videotracker.model.VideoInfo();
        if (activity.tracker != null) {
            Logger.logInfo("player_dev", "==onPrepared===:endPerparing======");
            activity.tracker.endWithVideoInfo(true, info);
            activity.isPreparing = true;
            activity.timestamp = System.currentTimeMillis();
            activity.needsRefresh = true;
            activity.tracker.updateState("playing");
            Logger.logInfo("player_dev", "==onPrepared===:PLAYING===");
        }
        if (activity.trackInfo != null) {
            activity.trackInfo.onActChanged("play");
        }
    }
}
