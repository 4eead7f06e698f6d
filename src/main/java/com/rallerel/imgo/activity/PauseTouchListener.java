/*
 * Marks playback as paused by the user when a touch begins on the bound view.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.Logger;

class PauseTouchListener implements View.OnTouchListener {
	final VideoPlayerActivity activity;

	PauseTouchListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "ClickableViewAccessibility" })
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Logger.logDebug("player", "player pause clicked");
			activity.pausedByUser = true;
		}
		// Returns false so the touch is not consumed and the view's own click handling still runs.
		return false;
	}
}
