package com.rallerel.imgo.fragment;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

/**
 * Clears the host's isAnimating flag whichever of the two end callbacks fires, so a new animation
 * can start.
 */
class HideFlagResetListener extends ActionListenerAdapter {
	final CommentScrollListener host;

	HideFlagResetListener(CommentScrollListener host) {
		this.host = host;
	}

	@Override
	public void a(com.b.a.a animation) {
		host.isAnimating = false;
	}
	
	@Override
	public void b(com.b.a.a animation) {
		host.isAnimating = false;
	}
}
