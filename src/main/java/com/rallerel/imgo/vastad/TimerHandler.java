/*
 * Tick loop for IntervalTimer, run while holding the timer's lock as it reads and writes the
 * timer's fields. Each message recomputes the time left from the deadline. At zero or below it
 * finishes; below one interval it waits out the rest without a tick; otherwise it ticks and
 * reschedules.
 */
package com.rallerel.imgo.vastad;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TimerHandler extends Handler {
	
	final IntervalTimer timer;
	
	TimerHandler(IntervalTimer timer) {
		this.timer = timer;
	}
	
	public void handleMessage(Message msg) {
		synchronized (timer) {
			timer.remainingMillis = timer.nextTickTime - SystemClock.elapsedRealtime();
			
			if (timer.remainingMillis <= 0L) {
				timer.finished = true;
				timer.onFinish();
			} else if (timer.remainingMillis < timer.countDownInterval) {
				// E.g. 600 ms left with a 1,000 ms interval waits 600 ms, then finishes.
				sendMessageDelayed(obtainMessage(1), timer.remainingMillis);
			} else {
				
				long lastTickStart = SystemClock.elapsedRealtime();
			    
				timer.onTick(timer.remainingMillis);
				
				long millisSinceTickStart = SystemClock.elapsedRealtime() - lastTickStart;
				// Subtracts onTick's own running time: a 250 ms onTick gives a 750 ms delay.
				long logTime =  timer.countDownInterval - millisSinceTickStart;
			
				// skip whole intervals when onTick took longer than one interval
				while (logTime < 0L) {
					logTime += timer.countDownInterval;
				}

				// A 2,300 ms onTick gives −1,300, then −300, then a 700 ms delay here.
				sendMessageDelayed(obtainMessage(1), logTime);
			}
		}
	}
}
