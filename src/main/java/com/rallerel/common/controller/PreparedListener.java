/*
 * Callback that is handed the player control once it is prepared.
 */
package com.rallerel.common.controller;

public interface PreparedListener {
	void onPrepared(MediaPlayerControl mp);
}
