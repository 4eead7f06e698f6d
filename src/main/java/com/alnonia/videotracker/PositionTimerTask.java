/*
 * Timer task whose every run calls reportPlaybackState on its owning view.
 */
package com.alnonia.videotracker;

import java.util.TimerTask;

class PositionTimerTask extends TimerTask {
	final GSVideoView owner;

	PositionTimerTask(final GSVideoView div) {
		owner = div;
	}

	@Override
	public void run() {
		owner.reportPlaybackState();
	}
}
