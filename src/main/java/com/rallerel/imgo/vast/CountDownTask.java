/*
 * Timer task that cancels itself once its CountDown is stopped, and otherwise posts message 1 to
 * the CountDown's handler on each run.
 */
package com.rallerel.imgo.vast;

import java.util.TimerTask;

class CountDownTask extends TimerTask {
	
	final CountDown countDown;
	
	CountDownTask(CountDown countDown)
	{
		this.countDown = countDown;
	}

	@Override
	public void run() {
		if(countDown.stopped)
		{
			cancel();
		}
		else
		{
			countDown.handler.sendEmptyMessage(1);
		}
	}
}
