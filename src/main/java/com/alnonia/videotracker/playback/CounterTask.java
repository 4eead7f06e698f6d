/*
 * Timer task that, on each run, calls accumulateTime on the PlayingState that scheduled it.
 */
package com.alnonia.videotracker.playback;

import java.util.TimerTask;

class CounterTask extends TimerTask {

	final PlayingState playingState;
	CounterTask(PlayingState p){
		playingState = p;
	}
	
	@Override
	public void run() {
		playingState.accumulateTime();

	}
}
