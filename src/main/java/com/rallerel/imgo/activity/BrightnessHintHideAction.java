/*
 * Ends the brightness hint fade-out by marking the parent listener's panel INVISIBLE, so the next
 * gesture start fades it in again.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class BrightnessHintHideAction extends AnimationEndListener {
	final BrightnessGestureListener2 parent;
	BrightnessHintHideAction(BrightnessGestureListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onEnd() {
		super.onEnd();
		parent.panel.setVisibility(View.INVISIBLE);
	}
}
