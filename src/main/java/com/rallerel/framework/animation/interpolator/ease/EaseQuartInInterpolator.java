/*
 * Eases progress in with a fourth-power curve: t maps to t^4, so 0.5 gives 0.0625; both
 * constructors keep no state.
 */
package com.rallerel.framework.animation.interpolator.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseQuartInInterpolator implements Interpolator {

	public EaseQuartInInterpolator() {
	}

	public EaseQuartInInterpolator(Context context, AttributeSet attrs) {
	}
	
	@Override
	public float getInterpolation(float time) {
		return time * time * time * time;
	}
}
