/*
 * Buffering playback state with no behaviour of its own; both transition hooks defer directly to
 * PlayState.
 */
package com.alnonia.videotracker.playback;

class BufferingState extends PlayState {

	public BufferingState(PlayLogic player){
		super(player);
	}
	
	@Override
	public void beginHandle(String state){
		super.beginHandle(state);
	}
	@Override
	public void endHandle(String state){
		super.endHandle(state);
	}
}
