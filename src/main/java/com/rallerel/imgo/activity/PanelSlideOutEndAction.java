/*
 * Completes the slide-out by marking the side panel INVISIBLE, which lets
 * PanelSlideInClickListener slide it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class PanelSlideOutEndAction extends AnimationEndListener {
	final PanelSlideOutClickListener2 parent;

	PanelSlideOutEndAction(PanelSlideOutClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onEnd() {
		parent.activity.slideOutPanel.setVisibility(View.INVISIBLE);
	}
}
