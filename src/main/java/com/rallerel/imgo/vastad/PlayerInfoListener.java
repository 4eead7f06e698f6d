package com.rallerel.imgo.vastad;

import android.media.MediaPlayer;
import com.rallerel.common.controller.InfoListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.util.Logger;

/**
 * Maps media player info codes onto the mid-roll ad state held by MidAdManager.
 */
class PlayerInfoListener implements InfoListener {

	final MidAdManager manager;

	PlayerInfoListener(MidAdManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onInfo(MediaPlayerControl mp, int what, int extra) {
		Logger.logDebug("VastMidAdManager", "onInfo in what:" + what);
		switch (what) {
		// These cases depend on the player reporting MediaPlayer's info codes.
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			manager.pauseForAd();
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			manager.scheduleTimers();
			// On buffering start the main player is paused only when it exists and is playing.
			if (manager.mainPlayer != null && manager.mainPlayer.isPlaying()) {
				manager.mainPlayer.pause();
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			manager.stopAdTimers();
			break;
		default:
			break;
		}
		Logger.logDebug("VastMidAdManager", "onInfo out");
		// Returning false leaves the info event unconsumed.
		return false;
	}
}
