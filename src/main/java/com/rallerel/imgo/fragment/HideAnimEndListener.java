package com.rallerel.imgo.fragment;

import com.rallerel.imgo.sensor.ActionListenerAdapter;

/**
 * Clears the touch listener's animating flag once the hide animation ends by either callback.
 */
class HideAnimEndListener extends ActionListenerAdapter {
	final ScrollToggleTouchListener host;

	HideAnimEndListener(ScrollToggleTouchListener host) {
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
