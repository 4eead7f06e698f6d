/*
 * Supplies an int playback position, which PlayEventRecorder reads for each action.
 */
package com.rallerel.mpdt.position;

public interface PositionSource {

	public int getPosition();
}
