/*
 * Callback with no arguments, signalling that playback has started.
 */
package com.rallerel.common.controller;

public interface StartListener {
	
	public void onStart();

}
