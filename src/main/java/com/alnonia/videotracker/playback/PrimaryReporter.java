/*
 * PlayState subclass whose beginHandle and endHandle just delegate to PlayState, adding nothing.
 */
package com.alnonia.videotracker.playback;

class PrimaryReporter extends PlayState {

	public PrimaryReporter(PlayLogic logic) {
		super(logic);
	}

	@Override
	public void beginHandle(String acceptor) {
		super.beginHandle(acceptor);
	}

	@Override
	public void endHandle(String acceptor) {
		super.endHandle(acceptor);
	}
}
