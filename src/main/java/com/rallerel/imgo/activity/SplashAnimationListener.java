package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the splash has faded out, hides it and leaves full screen.
 */
class SplashAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	SplashAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.splashContainer.setVisibility(View.GONE);
		activity.exitFullScreen();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
