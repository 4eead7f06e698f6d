/*
 * Clears ScrollToggleTouchListener's animating flag when the animation that shifts the header up
 * ends or is cancelled, so later moves can animate again.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

class ShowAnimEndListener extends ActionListenerAdapter {
	final ScrollToggleTouchListener host;

	ShowAnimEndListener(ScrollToggleTouchListener host) {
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
