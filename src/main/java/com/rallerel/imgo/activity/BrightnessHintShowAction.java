/*
 * Ends the brightness hint fade-in by marking the parent listener's panel VISIBLE, so the gesture
 * end will fade it out.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class BrightnessHintShowAction extends AnimationEndListener {
	final BrightnessGestureListener2 parent;

	BrightnessHintShowAction(BrightnessGestureListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onEnd() {
		super.onEnd();
		parent.panel.setVisibility(View.VISIBLE);
	}
}
