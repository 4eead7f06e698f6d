package com.rallerel.imgo.activity;

import android.view.View;
import android.view.animation.Animation;

import com.rallerel.imgo.sensor.AnimationListenerAdapter;

/**
 * Makes the next-video tip visible only when its animation ends, not when it starts.
 */
class ShowOnAnimationEndListener extends AnimationListenerAdapter {
	final VideoPlayerActivity activity;

	ShowOnAnimationEndListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.toNextVideoTip.setVisibility(View.VISIBLE);
	}
}
