/*
 * PlayState subclass; both handlers only pass the acceptor on to the PlayState versions.
 */
package com.alnonia.videotracker.playback;

class SecondaryReporter extends PlayState {

	public SecondaryReporter(PlayLogic logic) {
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
