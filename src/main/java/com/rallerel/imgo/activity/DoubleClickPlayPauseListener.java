/*
 * Toggles playback on a double tap, but only once the player is prepared.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer.OnDoubleClickListener;
import com.rallerel.imgo.util.Logger;

class DoubleClickPlayPauseListener implements OnDoubleClickListener {
	final VideoPlayerActivity activity;

	DoubleClickPlayPauseListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onDoubleClick() {
		// Set even when the tap resumes playback; PlayStartListener clears it when playback
		// starts.
		activity.pausedByUser = true;
		Logger.logDebug("player", "player double clicked");
		if (activity.player.isPrepared()) {
			if (activity.player.isPlaying()) {
				activity.player.pause();
			} else {
				activity.player.play();
			}
		}
	}
}
