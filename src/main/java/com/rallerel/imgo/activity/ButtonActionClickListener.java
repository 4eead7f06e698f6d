/*
 * Forwards a click on the action button to the activity's onActionButtonClicked, ignoring which
 * view was clicked.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class ButtonActionClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;
	ButtonActionClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onActionButtonClicked();
	}
}
