package com.rallerel.framework.animation.interpolator.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseQuadOutInterpolator implements Interpolator {

	public EaseQuadOutInterpolator() {
	}

	public EaseQuadOutInterpolator(Context context, AttributeSet attrs) {
	}

	@Override
	public float getInterpolation(float time) {
		return -time * (time - 2);
	}
}
