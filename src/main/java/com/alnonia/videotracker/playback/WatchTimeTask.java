/*
 * Timer task that calls PlayingState.updateBuffer once per second to add elapsed wall time to the
 * statistics.
 */
package com.alnonia.videotracker.playback;

import java.util.TimerTask;

class WatchTimeTask extends TimerTask{
	
	final PlayingState playingState;
	WatchTimeTask(PlayingState state){
		this.playingState = state;
	}
	
	@Override
	public void run() {
		playingState.updateBuffer();
	}
}
