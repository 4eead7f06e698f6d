/*
 * Handler-driven countdown with pause and resume. start fixes a deadline in nextTickTime and posts
 * message 1. On each message TimerHandler recomputes remainingMillis from that deadline, calls
 * onTick about every countDownInterval, and calls onFinish once the deadline passes. pause keeps
 * the time left, and resume moves the deadline forward by it.
 */
package com.rallerel.imgo.vastad;

import android.os.Handler;
import android.os.SystemClock;

public abstract class IntervalTimer {
	
	private final long millisInFuture;
	
	final long countDownInterval;
	
	boolean finished;
	
	long remainingMillis;
	
	long nextTickTime;
	
	
	/**
	 * Built in the field initializer, so the timer must be created on a thread with a Looper, and
	 * its callbacks run on that thread.
	 */
	private Handler handler = new TimerHandler(this);
	
	public IntervalTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
		// Starting as finished makes pause and resume no-ops until start runs.
		finished = true;
	}
	
	public final void cancelTicks() {
		handler.removeMessages(1);
	}
	
	public abstract void onTick(long millisUntilFinished);
	
	
	public final synchronized IntervalTimer start() {
		
		// A zero or negative length finishes at once on the caller's thread, with no tick.
		if (millisInFuture <= 0L) {
			finished = true;
			onFinish();
		} else {
			// Clears any pending message first so a restart does not leave two tick chains
			// running.
			cancelTicks();
			
			nextTickTime = SystemClock.elapsedRealtime() + millisInFuture;
			handler.sendMessage(handler.obtainMessage(1));
			finished = false;
		}
		return this;
	}
	
	public abstract void onFinish();
	
	public synchronized void pause() {
		if (finished) {
			return;
		}
		// remainingMillis holds the time left as of this pause, and resume() uses it to
		// move the deadline forward.
		if (handler.hasMessages(1)) {
			remainingMillis = nextTickTime - SystemClock.elapsedRealtime();
		}
		handler.removeMessages(1);
	}
	
	public synchronized void resume() {
		if (finished) {
			return;
		}
		nextTickTime = SystemClock.elapsedRealtime() + remainingMillis;
		handler.sendMessage(handler.obtainMessage(1));
	}

	
}
