/*
 * As soon as the player reports it is prepared, the controller is shown first and then playback
 * starts, with no user action needed.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PreparedListener;

/**
 * 准备成功后开始播放
 */
class LocalPlayerPreparedListener implements PreparedListener {
    final LocalPlayerActivity activity;

    LocalPlayerPreparedListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayerControl mp) {
        activity.player.showController();
        activity.player.play();
    }
}
