/*
 * Restarts the same video, passing videoPath for both path arguments and videoId as a string. It
 * then removes the playerView overlay that was added on error or completion.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class LocalPlayerRetryClickListener implements View.OnClickListener {
    final LocalPlayerActivity activity;

    LocalPlayerRetryClickListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.player.startPlayer(activity.videoName, activity.videoPath, activity.videoPath, String.valueOf(activity.videoId));
        activity.player.removeView(activity.playerView);
    }
}
