/*
 * Callback that receives a buffering percentage together with the player control it concerns.
 */
package com.rallerel.common.controller;

public interface BufferingUpdateListener {
	void onBufferingUpdate(MediaPlayerControl mp, int percent);
}
