/*
 * Handles the end of playback. A finished ad fires its completion tracking, pauses the ad
 * countdown and calls finishDownloadMode(false). Finished content sets playState to 1, sends a
 * heartbeat, reports close and finish, logs a stats event, hides the next-video tip and starts the
 * next video.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.common.controller.CompletionListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StatsEvents;

class PlayerCompletionListener implements CompletionListener {
    final VideoPlayerActivity activity;

    PlayerCompletionListener(VideoPlayerActivity target) {
        activity = target;
    }

    @Override
    public void onCompletion(MediaPlayerControl mp) {
        Logger.writeLog("onPlayCompletion");
        Logger.logInfo("playpath", "==onCompletion====");
        if (activity.adPlaying) {
            activity.vastPlayer.processCompleteTracking();
            activity.adCountDown.pause();
            activity.finishDownloadMode(false);
        } else {
            activity.playState = 1;
            activity.sendHeartBeat();
            activity.reportPlayEventClose();
            activity.onPlayFinished();
            StatsEvents.trackEvv(activity, activity.videoAuth.typeName);
            if (activity.toNextVideoTip.getVisibility() == View.VISIBLE)
                activity.toNextVideoTip.setVisibility(View.INVISIBLE);
            // playNext runs last, after the close report and stats for the current video are sent.
            activity.playNext();
        }
    }
}
