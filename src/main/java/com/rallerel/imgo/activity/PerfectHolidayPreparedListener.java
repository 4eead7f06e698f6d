/*
 * Runs when the player has prepared a stream: it turns on auto full screen, starts playback unless
 * a prepare is pending, ends the tracker session's preparing phase, shows the barrage and favour
 * views and reports play.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.imgo.util.Logger;

class PerfectHolidayPreparedListener implements PreparedListener {
    final LivePerfectHolidayActivity activity;

    PerfectHolidayPreparedListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPrepared(MediaPlayerControl controller) {
        if (!activity.player.isAutoFullscreen()) {
            activity.player.setAutoFullScreen(true);
        }
        activity.trackerVisible = true;
        // While pendingPrepare is set, the player stays prepared but does not start playing.
        if (!activity.pendingPrepare) {
            activity.player.play();
        }
        activity.trackerVisible = true;
        // An empty VideoInfo is passed, so the session ends its preparing phase without video
        // details.
        com.alnonia.videotracker.model.VideoInfo videoInfo = new com.alnonia.videotracker.model.VideoInfo();
        if (activity.trackerSession != null) {
            String state = "zhangsan";
            Logger.logInfo(state, "==onPrepared===:endPerparing======");
            activity.trackerSession.endWithVideoInfo(true, videoInfo);
            activity.loading = true;
            activity.startTime = System.currentTimeMillis();
            // Setting playerPrepared makes the next onStartBuffer skip its buffering report to the
            // session.
            activity.playerPrepared = true;
            activity.trackerSession.updateState("playing");
            Logger.logInfo(state, "==onPrepared===:PLAYING===");
        }
        if (activity.barrageView != null && activity.barrageView.getView() != null) {
            activity.barrageView.getView().setVisibility(View.VISIBLE);
        }
        if (activity.favourView != null) {
            activity.favourView.setVisibility(View.VISIBLE);
        }
        if (activity.playTracker != null) {
            activity.playTracker.onActChanged("play");
        }
    }
}
