/*
 * When one ad media file finishes, restarts the on-screen CountDown, reports completion tracking
 * and asks MidAdManager for the next file. Passing false makes it reset the existing video path
 * rather than set a new one.
 */
package com.rallerel.imgo.vastad;

import com.rallerel.common.controller.MediaPlayerControl;

class CompletionListener implements com.rallerel.common.controller.CompletionListener {
	final MidAdManager manager;
	
	CompletionListener(MidAdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCompletion(MediaPlayerControl mp) {
		if (manager.countDown != null) {
			manager.countDown.pause();
			manager.countDown.start();
		}
		manager.adController.processCompleteTracking();
		manager.startAdPlayback(false);
	}
}
