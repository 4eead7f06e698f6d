/*
 * Clears ScrollToggleTouchListener's animating flag when the header animation toward translation 0
 * ends or is cancelled, so later moves can animate again.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

class HideAnimEndListener extends ActionListenerAdapter {
	final ScrollToggleTouchListener host;

	HideAnimEndListener(ScrollToggleTouchListener host) {
		this.host = host;
	}
	
	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
		host.animating = false;
	}
	
	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
		host.animating = false;
	}
}
