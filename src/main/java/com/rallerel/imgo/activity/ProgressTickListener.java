/*
 * Playback callback that pauses the main video for an ad when notified, but only if the video is
 * prepared, playing and not yet complete.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.vast.PlaybackCallback;

class ProgressTickListener implements PlaybackCallback {

	final VideoPlayerActivity activity;
	
	ProgressTickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPlaybackFinished() {
		if (activity.player.isPrepared() && activity.player.isPlaying() && !activity.player.isCompletion()) {
			activity.pauseForAd();
		}
	}
}
