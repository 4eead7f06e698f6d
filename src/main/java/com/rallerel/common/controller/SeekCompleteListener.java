/*
 * Callback that is handed the player control once a seek has finished.
 */
package com.rallerel.common.controller;

public interface SeekCompleteListener {
	void onSeekComplete(MediaPlayerControl player);
}
