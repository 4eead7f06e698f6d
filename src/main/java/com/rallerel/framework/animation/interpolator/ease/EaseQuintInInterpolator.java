/*
 * Eases progress in with a fifth-power curve: t maps to t^5, so 0.5 gives 0.03125; both
 * constructors keep no state.
 */
package com.rallerel.framework.animation.interpolator.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseQuintInInterpolator implements Interpolator {

	public EaseQuintInInterpolator() {
	}

	public EaseQuintInInterpolator(Context context, AttributeSet attrs) {
	}
	
	@Override
	public float getInterpolation(float t) {
		return t * t * t * t * t;
	}
}
