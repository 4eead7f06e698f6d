/*
 * Changes the play/pause button image as the panel reports play-state changes: a selected state
 * shows the play icon, any other state the pause icon. The controller installs it on the panel's
 * own play/pause view.
 */
package com.cyvenor.ui.player.detail.feed;

import android.widget.ImageView;

import com.rallerel.player.R;

class PlayPauseIconUpdater implements PlayerFeedControlPanel.PlayPauseIconListener {
    private final ImageView playPauseView;

    PlayPauseIconUpdater(ImageView playPauseView) {
        this.playPauseView = playPauseView;
    }

    @Override
    public void onPlayStateChanged(boolean selected) {
        if (selected) {
            playPauseView.setImageResource(R.drawable.icon_common_video_play);
        } else {
            playPauseView.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_common_video_pause);
        }
    }
}
