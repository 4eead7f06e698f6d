/*
 * Timer task that advances a PlayingState's playhead sampling; PlayingState runs it every 100 ms
 * for the vopl type.
 */
package com.alnonia.videotracker.playback;

import java.util.TimerTask;

class PlayheadTask extends TimerTask {
	final PlayingState playingState;
	PlayheadTask(PlayingState playingState){
		this.playingState = playingState;
	}

	@Override
	public void run() {
		this.playingState.tickPlayhead();
	}
}
