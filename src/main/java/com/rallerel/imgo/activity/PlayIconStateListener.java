/*
 * Swaps the portrait play icon between two fixed images as the player's controls show or hide;
 * PlayStartListener sets the same hidden-state image when playback starts outside full screen.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.ControlsVisibilityListener;

class PlayIconStateListener implements ControlsVisibilityListener {
    final VideoPlayerActivity activity;

    PlayIconStateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onControlsVisibilityChanged(boolean isShow) {
        if (isShow) {
            activity.portraitPlayIcon.setImageResource(2130837923);
        } else {
            activity.portraitPlayIcon.setImageResource(2130837922);
        }
    }

}
