package com.rallerel.imgo.vastad;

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
		// 3, 701 and 702 are matched as raw values, so these cases depend on the player reporting
		// exactly these numbers.
		case 3:
			manager.pauseForAd();
			break;
		case 701:
			manager.scheduleTimers();
			// On a 701 the main player is paused only when it exists and is playing.
			if (manager.mainPlayer != null && manager.mainPlayer.isPlaying()) {
				manager.mainPlayer.pause();
			}
			break;
		case 702:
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
