/*
 * Keeps the outside layer and the control panel from showing together. When the panel becomes
 * visible, the outside layer is hidden. When the panel hides, the outside layer is refreshed and
 * shown. The listener is told in both cases. A toggle request resumes playback if the player is
 * not playing and sets the pause icon.
 */
package com.cyvenor.ui.player.detail.feed;

import android.widget.ImageView;

import com.rallerel.imgo.activity.R;

class VisibilityChangedListener implements PlayerFeedControlPanel.VisibilityListener {
    private final PlayerFeedController controller;
    private final ImageView playPauseView;

    VisibilityChangedListener(PlayerFeedController controller, ImageView playPauseView) {
        this.controller = controller;
        this.playPauseView = playPauseView;
    }

    @Override
    public void onVisibilityChanged(boolean visible, int visibility) {
        controller.callback.onControlsVisibilityChanged(visible);
        if (visible) {
            controller.hideOutsideLayout();
        } else {
            controller.showOutSideLayout();
        }
    }

    @Override
    public void toggleMediaControlsVisibility() {
        if (!controller.mImgoPlayer.isPlaying()) {
            controller.mImgoPlayer.play();
            playPauseView.setImageResource(R.drawable.icon_common_video_pause);
        }
    }
}
