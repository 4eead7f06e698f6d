/*
 * Countdown created by PlayerPreparedListener3. It ignores ticks and, on finish, records a stats
 * event with the activity's current videoAuth typeName.
 */
package com.rallerel.imgo.activity;

import android.os.CountDownTimer;

import com.rallerel.imgo.util.StatsEvents;

class PreparingCountDownTimer extends CountDownTimer {
	
	final PlayerPreparedListener3 owner;
	
	PreparingCountDownTimer(PlayerPreparedListener3 owner,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		StatsEvents.trackEvv(owner.activity, owner.activity.videoAuth.typeName);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
