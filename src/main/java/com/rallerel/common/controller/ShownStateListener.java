package com.rallerel.common.controller;

/**
 * Receives controller show/hide changes as a boolean.
 */
public interface ShownStateListener {

	/**
	 * Called when a player controller's show status changes.
	 * @param visible true if the controller is now visible.
	 */
	void onVisibilityChanged(boolean visible);
}
