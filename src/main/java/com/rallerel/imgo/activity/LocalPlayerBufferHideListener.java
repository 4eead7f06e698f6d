/*
 * Each pause callback puts the play-start selector on the local player's thumb view;
 * LocalPlayerBufferShowListener restores the pause selector on start.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.PauseListener;

/**
 * 暂停播放时显示播放按钮
 */
class LocalPlayerBufferHideListener implements PauseListener {
    final LocalPlayerActivity activity;

    LocalPlayerBufferHideListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        activity.thumbView.setImageResource(R.drawable.selector_play_start);
    }
}
