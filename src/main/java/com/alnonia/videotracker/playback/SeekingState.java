/*
 * Seeking state that opens a timed "Seeking" event labelled with the video's cdn on entry and
 * closes it on exit, so the seek duration is recorded.
 */
package com.alnonia.videotracker.playback;

class SeekingState extends PlayState {

	private int seekEventId;
	public SeekingState(PlayLogic player) {
		super(player);
	}

	@Override
	public void beginHandle(String state) {
		seekEventId = player.beginEvent("Seeking", "播放状态", player.video.cdn, 0);
		super.beginHandle(state);
	}
	@Override
	public void endHandle(String state){
		player.endEvent(seekEventId);
		super.endHandle(state);
	}

}
