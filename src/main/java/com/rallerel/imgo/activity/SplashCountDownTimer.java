package com.rallerel.imgo.activity;

import android.view.animation.AnimationSet;

import com.rallerel.imgo.sensor.TickCountDownTimer;

/**
 * When the splash time is up, starts the splash's fade-out.
 */
class SplashCountDownTimer extends TickCountDownTimer {

	final MainActivity activity;
	final AnimationSet animation;

	SplashCountDownTimer(MainActivity activity, long millisInFuture, AnimationSet animation) {
		super(millisInFuture);
		this.activity = activity;
		this.animation = animation;
	}

	@Override
	public void onFinish() {
		activity.splashContainer.startAnimation(animation);
	}
}
