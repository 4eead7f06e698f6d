/*
 * Hides the given view with GONE once an animation ends, so it stops taking layout space rather
 * than just turning invisible.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.util.AnimationEndListener;

class ViewHideAnimationEnd extends AnimationEndListener {
	final VideoPlayerActivity activity;
	final View view;
	ViewHideAnimationEnd(VideoPlayerActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onEnd() {
		super.onEnd();
		this.view.setVisibility(View.GONE);
	}
}
