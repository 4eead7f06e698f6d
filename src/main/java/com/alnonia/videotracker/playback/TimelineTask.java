/*
 * Timer task that drives PlayingState.tickTimeline; PlayingState schedules it every 100 ms when
 * the type is sfpl.
 */
package com.alnonia.videotracker.playback;

import java.util.TimerTask;

class TimelineTask extends TimerTask{
	final PlayingState playingState;
	TimelineTask(PlayingState playingState){
		this.playingState = playingState;
	}

	@Override
	public void run() {
		this.playingState.tickTimeline();
	}
}
