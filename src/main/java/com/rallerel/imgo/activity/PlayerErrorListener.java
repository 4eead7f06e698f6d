/*
 * On any playback error, shows the play-error toast and, when a player exists, adds the activity's
 * error view over it. It returns true in every case, and LiveConcertRetryListener removes the view
 * again.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.util.ToastUtils;

class PlayerErrorListener implements ErrorListener {
    final LiveConcertActivity activity;

    PlayerErrorListener(LiveConcertActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayerControl mediaPlayerControl, int what, int extra) {
        ToastUtils.showToast(R.string.video_play_error);

        if (activity.player != null) {
            activity.player.addCustomView(activity.errorView);
        }
        return true;
    }
}
