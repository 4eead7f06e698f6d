/*
 * Timer task that forwards each tick to its owner's updateBuffer.
 */
package com.alnonia.videotracker.playback;

import java.util.TimerTask;

class BufferTimerTask extends TimerTask {
	
	final BufferState owner ;
	
	BufferTimerTask(BufferState owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.updateBuffer();
	}
}
