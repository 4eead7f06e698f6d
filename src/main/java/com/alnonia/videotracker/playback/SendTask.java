/*
 * Timer task for PlayLogic.sendData, the periodic non-forced send that PlayLogic.startTimer
 * schedules.
 */
package com.alnonia.videotracker.playback;

import java.util.TimerTask;

class SendTask extends TimerTask {
	final PlayLogic playLogic;
	
	SendTask(PlayLogic playLogic){
		this.playLogic = playLogic;
	}

	@Override
	public void run() {
		playLogic.sendData();
	}
}
