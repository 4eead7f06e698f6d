/*
 * Events from ad playback; PlayerErrorListener calls onAdFinished when no network is connected.
 */
package com.rallerel.imgo.vastad;

public interface AdPlaybackCallback {
	void onAdStarted();

	void onAdFinished();

	void onAdClosed();

	void onAdSkipped();
}
