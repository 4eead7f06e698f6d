package com.rallerel.common.controller;

/**
 * Deprecated callback for controller show/hide changes.
 */
@Deprecated
public interface LegacyVisibilityListener {

	/**
	 * Called when a player controller's show status changes.
	 * @param visible true if the controller is now visible.
	 */
	void onVisibilityChanged(boolean visible);
}
