/*
 * Completes the slide-in by making the side panel VISIBLE and clickable, undoing the
 * setClickable(false) that ScreenSizeListener applies when leaving full screen.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class PanelSlideInEndAction extends AnimationEndListener {
	final PanelSlideInClickListener parent;
	PanelSlideInEndAction(PanelSlideInClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onEnd() {
		parent.activity.slideOutPanel.setVisibility(View.VISIBLE);
		parent.activity.slideOutPanel.setClickable(true);
	}
}
