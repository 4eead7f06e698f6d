/*
 * Requests a VAST ad on click, at most once per 2000 ms. The last request time is a static field,
 * so the limit is shared by all instances.
 */
package com.rallerel.imgo.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;
	
	RefreshClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (System.currentTimeMillis() - VideoPlayerActivity.lastAdPlayTime > 2000) {
			activity.requestVastAd();
		    VideoPlayerActivity.lastAdPlayTime = System.currentTimeMillis();
		}
	}
}
