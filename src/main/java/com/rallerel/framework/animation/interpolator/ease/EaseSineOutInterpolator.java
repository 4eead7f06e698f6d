/*
 * Eases progress out along a quarter sine, sin(t * pi/2), so it rises fast at first and 0.5 maps
 * to about 0.707.
 */
package com.rallerel.framework.animation.interpolator.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseSineOutInterpolator implements Interpolator {

	public EaseSineOutInterpolator() {
	}

	public EaseSineOutInterpolator(Context context, AttributeSet attrs) {
	}

	@Override
	public float getInterpolation(float time) {
		return (float) (Math.sin(time * ((float) (Math.PI / 2))));
	}
}
