/*
 * Slides the side panel out when it is visible, shows the player controller again and makes the
 * clicked view unclickable so it cannot start another slide; PanelSlideOutEndAction hides the
 * panel when the slide ends.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationFactory;

class PanelSlideOutClickListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	PanelSlideOutClickListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.slideOutPanel.getVisibility() == View.VISIBLE) {
			activity.slideOutPanel.startAnimation(AnimationFactory.createTranslateAnimation(0, activity.slideOutPanel
					.getWidth(), 0, 0, new PanelSlideOutEndAction(this)));
			activity.player.showController();
			v.setClickable(false);
		}
	}
}
