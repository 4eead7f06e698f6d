/*
 * Callback that is handed the player control whose playback has completed.
 */
package com.rallerel.common.controller;

public interface CompletionListener {

	void onCompletion(MediaPlayerControl mediaplayercontrol);
}
