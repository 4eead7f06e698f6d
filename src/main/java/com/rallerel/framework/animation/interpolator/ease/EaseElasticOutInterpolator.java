package com.rallerel.framework.animation.interpolator.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Elastic ease-out over an animation of the given duration (ms): it overshoots and settles, with
 * a period of three tenths of the duration.
 */
public class EaseElasticOutInterpolator implements Interpolator, MathConstants {

	private final float mDuration;

	public EaseElasticOutInterpolator(float duration) {
		mDuration = duration;
	}

	public EaseElasticOutInterpolator(Context context, AttributeSet attrs) {
		mDuration = 500;
	}

	@Override
	public float getInterpolation(float time) {
		if (time <= 0) {
			return 0;
		}
		if (time >= 1) {
			return 1;
		}
		float p = mDuration * 0.3f;
		float s = p / 4;
		return (float) (Math.pow(2, -10 * time) * Math.sin((time * mDuration - s) * _2PI / p) + 1);
	}
}
