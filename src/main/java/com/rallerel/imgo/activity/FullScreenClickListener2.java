/*
 * Asks the player to switch to full screen when the bound view is clicked.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class FullScreenClickListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;
	FullScreenClickListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.player.setFullScreen();
	}
}
