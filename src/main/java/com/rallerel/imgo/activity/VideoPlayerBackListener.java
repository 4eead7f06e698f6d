/*
 * Back handler that finishes the player screen directly.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class VideoPlayerBackListener implements View.OnClickListener {

	final VideoPlayerActivity activity;

	VideoPlayerBackListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
