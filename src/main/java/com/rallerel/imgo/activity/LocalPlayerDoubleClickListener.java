/*
 * A double click toggles local playback. A playing video is paused and the controller shown if
 * hidden; a paused video resumes.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer;

class LocalPlayerDoubleClickListener implements ImgoPlayer.OnDoubleClickListener {
    final LocalPlayerActivity activity;

    LocalPlayerDoubleClickListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleClick() {
        // Before the player is prepared, double clicks do nothing.
        if (activity.player.isPrepared()) {
            // 已准备
            if (activity.player.isPlaying()) {
                activity.player.pause();
                if (!activity.player.isControllerShowing()) {
                    activity.player.showController();
                }
            } else {
                activity.player.play();
            }
        }
    }
}
