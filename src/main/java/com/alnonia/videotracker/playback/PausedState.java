/*
 * Paused playback state with no behaviour of its own; beginHandle and endHandle simply defer to
 * PlayState.
 */
package com.alnonia.videotracker.playback;

class PausedState extends PlayState {

	public PausedState(PlayLogic player) {
		super(player);
	}

	@Override
	public void beginHandle(String state) {
		super.beginHandle(state);
	}

	@Override
	public void endHandle(String state) {
		super.endHandle(state);
	}
}
