/*
 * Eases progress in and out with two quartic halves that meet at 0.5 when t is 0.5; no state is
 * kept.
 */
package com.rallerel.framework.animation.interpolator.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseQuartInOutInterpolator implements Interpolator {

	public EaseQuartInOutInterpolator() {
	}

	public EaseQuartInOutInterpolator(Context context, AttributeSet attrs) {
	}

	@Override
	public float getInterpolation(float time) {
		time /= 0.5f;
		if (time < 1) {
			return 0.5f * time * time * time * time;
		}
		// Second half: t 0.75 becomes 1.5, then -0.5, giving -0.5 * (0.0625 - 2) = 0.96875.
		time -= 2;
		return -0.5f * (time * time * time * time - 2);
	}

}
