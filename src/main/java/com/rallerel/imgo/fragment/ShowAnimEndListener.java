package com.rallerel.imgo.fragment;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

/**
 * Clears the touch listener's animating flag once the show animation ends by either callback.
 */
class ShowAnimEndListener extends ActionListenerAdapter {
	final ScrollToggleTouchListener host;

	ShowAnimEndListener(ScrollToggleTouchListener host) {
		this.host = host;
	}
	
	@Override
	public void a(com.b.a.a animation) {
		host.animating = false;
	}
					
	@Override
	public void b(com.b.a.a animation) {
		host.animating = false;
	}
}
