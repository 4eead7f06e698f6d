/*
 * Ends the volume hint fade-in by marking the parent listener's panel VISIBLE, so the gesture end
 * will fade it out.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class VolumeHintShowAction extends AnimationEndListener {
	final VolumeGestureListener2 parent;
	VolumeHintShowAction(VolumeGestureListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onEnd() {
		super.onEnd();
		parent.panel.setVisibility(View.VISIBLE);
	}
}
