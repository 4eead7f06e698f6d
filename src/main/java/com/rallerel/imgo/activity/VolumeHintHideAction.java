/*
 * Ends the volume hint fade-out by marking the parent listener's panel INVISIBLE, so the next
 * gesture start fades it in.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class VolumeHintHideAction extends AnimationEndListener {
	final VolumeGestureListener2 parent;
	VolumeHintHideAction(VolumeGestureListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onEnd() {
		super.onEnd();
		parent.panel.setVisibility(View.INVISIBLE);
	}
}
