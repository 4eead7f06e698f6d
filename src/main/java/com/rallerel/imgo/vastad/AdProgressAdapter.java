/*
 * Called back by the ad CountDown; while the ad player is prepared, playing and not yet complete,
 * it asks MidAdManager to recompute the seconds left.
 */
package com.rallerel.imgo.vastad;

import com.rallerel.imgo.vast.PlaybackCallback;

class AdProgressAdapter implements PlaybackCallback {
	final MidAdManager manager;
	
	AdProgressAdapter(MidAdManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onPlaybackFinished() {
		if (manager.adPlayer != null && manager.adPlayer.isPrepared() && manager.adPlayer.isPlaying()
				&& !manager.adPlayer.isCompletion()) {
			manager.updateCountDown();
		}
	}
}
