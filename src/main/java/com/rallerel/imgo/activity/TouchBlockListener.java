/*
 * Consumes every touch by returning true, so the view it is set on does not run its own touch
 * handling and the touch goes no further.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;

	TouchBlockListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "ClickableViewAccessibility" })
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
