package com.rallerel.imgo.util;

/**
 * Receives the state values defined in NetworkUtils, STATE_ACTIVE or STATE_INACTIVE.
 */
public interface NetworkChangeListener {

	/**
	 * Implement this method to handle connection or disconnection
	 * @param stateType
	 */
	public void onNetworkChanged(int stateType);

}
