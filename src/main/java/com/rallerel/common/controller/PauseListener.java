/*
 * Callback with no arguments, signalling that playback has paused.
 */
package com.rallerel.common.controller;

public interface PauseListener {
	
	public void onPause();

}
