/*
 * Moves an icon to each evaluated point on its path and, in portrait, fades it as the animation
 * advances.
 */
package com.rallerel.imgo.view;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

class BezierListenr implements ValueAnimator.AnimatorUpdateListener{
	private View target;
	private final boolean isPortrait;
	public BezierListenr(FavorActionLayout favorActionLayout, View target) {
		this.target = target;
		this.isPortrait = favorActionLayout.mIsportrait;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		PointF pointF = (PointF) animation.getAnimatedValue();
		target.setX(pointF.x);
		target.setY(pointF.y);
		if (isPortrait) {
			// For example, at fraction 0.25 the icon's alpha is 0.75.
			target.setAlpha(1 - animation.getAnimatedFraction());
		}
	}
}
