/*
 * Eases progress in along a quarter cosine, 1 - cos(t * pi/2), so 0 maps to 0, 1 to 1, and 0.5 to
 * about 0.293.
 */
package com.rallerel.framework.animation.interpolator.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseSineInInterpolator implements Interpolator {

	public EaseSineInInterpolator() {
	}

	public EaseSineInInterpolator(Context context, AttributeSet attrs) {
	}

	@Override
	public float getInterpolation(float time) {
		return (float) (-1 * Math.cos(time * ((float) (Math.PI / 2)))+ 1);
	}
}
