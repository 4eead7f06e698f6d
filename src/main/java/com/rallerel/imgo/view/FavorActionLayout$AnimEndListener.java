/*
 * Ends the life of one favor icon when its animation finishes. In landscape, it first starts a
 * particle system from the icon's drawable using the layout's shotView. In both orientations, it
 * then removes the icon from the layout.
 */
package com.rallerel.imgo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.plattysoft.leonids.ParticleSystem;

class AnimEndListener extends AnimatorListenerAdapter {
	private View target;
    final FavorActionLayout layout;
	/**
	 * Copied at construction, so a later addFavor with another orientation does not affect this
	 * icon.
	 */
	private final boolean isPortrait;

	public AnimEndListener(FavorActionLayout favorActionLayout,View view) {
		layout = favorActionLayout;
		target = view;
		isPortrait = favorActionLayout.mIsportrait;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if(!isPortrait){
			// The layout's context must be an Activity and the target an ImageView, or these casts
			// throw.
			ParticleSystem particleSystem = new ParticleSystem((Activity) layout.mContext, 70, ((ImageView)target).getDrawable(), 400L);
			particleSystem.b(0.5f, 0.5f);
			particleSystem.a(0.1f, 0.25f);
			particleSystem.setAcceleration(0.0005f, 90);
			particleSystem.c(90f, 180f);
			particleSystem.setFadeOut(300L, new AccelerateInterpolator());
			particleSystem.b(layout.shotView, 70);
		}
		layout.removeView(target);
	}
	
}
