/*
 * Eases progress in and out along half a cosine wave, -0.5 * (cos(pi * t) - 1), so 0 maps to 0,
 * 0.5 to 0.5 and 1 to 1.
 */
package com.rallerel.framework.animation.interpolator.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseSineInOutInterpolator implements Interpolator {

	public EaseSineInOutInterpolator() {
	}

	public EaseSineInOutInterpolator(Context context, AttributeSet attrs) {
	}

	@Override
	public float getInterpolation(float time) {
		return (float) (-.5 * (Math.cos((float) Math.PI * time) - 1));
	}
}
