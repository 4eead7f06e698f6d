/*
 * Ad listener for VideoPlayerActivity whose ready, error and closed callbacks have empty bodies,
 * so ad events passed to it have no effect.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.vast.AdListener;

class EmptyAdListener implements AdListener {

	final VideoPlayerActivity activity;
	
	EmptyAdListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdReady() {
	}

	@Override
	public void onAdError(int errorCode, String msg) {
	}

	@Override
	public void onAdClosed() {
	}
}
