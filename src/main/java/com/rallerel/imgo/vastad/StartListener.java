/*
 * Start listener for the ad player; onStart only logs its entry and exit.
 */
package com.rallerel.imgo.vastad;

import com.rallerel.imgo.util.Logger;

class StartListener implements com.rallerel.common.controller.StartListener {
	final MidAdManager manager;
	
	StartListener(MidAdManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onStart() {
		Logger.logDebug("VastMidAdManager", "onStart in");

		Logger.logDebug("VastMidAdManager", "onStart out");
	}
	
}
