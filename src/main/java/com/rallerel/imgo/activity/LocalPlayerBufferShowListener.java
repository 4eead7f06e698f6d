/*
 * Each start callback puts the play-pause selector on the local player's thumb view, reversing
 * what the pause listener set.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.StartListener;

/**
 * 开始播放时显示暂停按钮
 */
class LocalPlayerBufferShowListener implements StartListener {
    final LocalPlayerActivity activity;

    LocalPlayerBufferShowListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.thumbView.setImageResource(R.drawable.selector_play_pause);
    }
}
