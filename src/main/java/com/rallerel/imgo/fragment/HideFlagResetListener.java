/*
 * Clears a CommentScrollListener's isAnimating flag whenever the attached animation ends or is
 * cancelled, letting that listener start its next animation.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

class HideFlagResetListener extends ActionListenerAdapter {
	final CommentScrollListener host;

	HideFlagResetListener(CommentScrollListener host) {
		this.host = host;
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		host.isAnimating = false;
	}
	
	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
		host.isAnimating = false;
	}
}
