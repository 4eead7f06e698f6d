/*
 * Slides the side panel in when it is not visible and hides the player controller;
 * PanelSlideInEndAction makes the panel visible and clickable only after the slide finishes.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationFactory;

class PanelSlideInClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	PanelSlideInClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.slideOutPanel.getVisibility() != View.VISIBLE) {
			activity.slideOutPanel.startAnimation(AnimationFactory.createTranslateAnimation(
							activity.slideOutPanel.getWidth(), 0, 0, 0, new PanelSlideInEndAction(this)));
			activity.player.hideController();
		}
	}
}
