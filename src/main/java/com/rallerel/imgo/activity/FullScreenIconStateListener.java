/*
 * Swaps the full-screen play icon between two fixed images as the player's controls show or hide;
 * PlayStartListener sets the same hidden-state image when playback starts in full screen.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.ControlsVisibilityListener;

class FullScreenIconStateListener implements ControlsVisibilityListener {
    final VideoPlayerActivity activity;

    FullScreenIconStateListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onControlsVisibilityChanged(boolean isShow) {
		if (isShow) {
			activity.fullScreenPlayIcon.setImageResource(2130837898);
		} else {
			activity.fullScreenPlayIcon.setImageResource(2130837897);
		}
	}
}
