/*
 * When an ad file is prepared, starts it unless the activity paused while it loaded. It then
 * notifies the callback, fires impression and start tracking, and reports playback counts.
 */
package com.rallerel.imgo.vastad;

import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.imgo.util.Logger;

class PreparedListener implements com.rallerel.common.controller.PreparedListener {
	final MidAdManager manager;
	
	PreparedListener(MidAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPrepared(MediaPlayerControl mp) {
		Logger.logDebug("VastMidAdManager", "onPrepared in");
		if (!manager.pauseAfterPrepare) {
			manager.adPlayer.start();
		}
		if (manager.callback != null)
			manager.callback.onAdStarted();

        manager.adController.processImpressions();
		manager.adController.processStartTracking();
		
		manager.reportComplete();

		Logger.logDebug("VastMidAdManager", "onPrepared out");
	}

}
