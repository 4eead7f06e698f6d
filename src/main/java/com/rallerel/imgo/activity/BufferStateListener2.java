/*
 * Turns the player's buffer start and end callbacks into activity state changes and reports. While
 * an ad plays, a buffer start pauses the ad countdown and a buffer end restarts it; otherwise each
 * report goes to the play recorder, tracker and play event when those objects exist. A buffer
 * start also classifies the stall, reading and clearing isFirstBuffer and dragPending, which
 * ProgressChangeListener sets when a drag begins.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer.OnBufferListener;
import com.rallerel.imgo.util.Logger;

class BufferStateListener2 implements OnBufferListener {
	final VideoPlayerActivity activity;

	BufferStateListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Buffer progress is ignored here.
	 */
	public void onBufferUpdate(int percent) {
	}

	@Override
	public void onEndBuffer() {
		Logger.writeLog("onEndBuffer");
		// A buffer end during an ad counts as an ad event; otherwise it goes to the normal
		// reporting path.
		if (activity.adPlaying) {
			activity.adCountDown.restart();
		} else {
			Logger.logInfo("playpath", "===in onEndBuffer==");
			if (activity.playRecorder != null) {
				activity.playRecorder.onActChanged("buffer_end");
				Logger.logDebug("rroe", "ACT_BUFFER_END");
			}
			// The tracker is told "playing" only if the player is actually playing once the buffer
			// fills.
			if (activity.vodTracker != null && activity.player.isPlaying()) {
				Logger.logInfo("jdoe", "==onEndBuffer==  PLAYING");
				activity.vodTracker.updateState("playing");
			}
			if (activity.playEvent != null) {
				// Position is divided by 1000 with integer division, so 65432 is reported as 65.
				activity.playEvent.bfComplete(activity.player.getCurrentPosition() / 1000);
				Logger.logDebug("videoPlayEvent", "bfComplete:" + activity.player.getCurrentPosition() / 1000);
			}
		}

	}

	@Override
	public void onStartBuffer() {
		Logger.writeLog("onStartBuffer");
		if (activity.adPlaying) {
			activity.adCountDown.pause();
		} else {
			Logger.logInfo("playpath", "===in onStartBuffer==");
			if (activity.playRecorder != null) {
				activity.playRecorder.onActChanged("buffer_start");
				Logger.logDebug("rroe", "ACT_BUFFER_START");
			}
			if (activity.vodTracker != null) {
				Logger.logInfo("jdoe", "====  BUFFERING");
				activity.vodTracker.updateState("buffering");
			}
			// Buffer kinds: 1 for the first buffer, 3 after a drag, 2 otherwise. The first-buffer
			// check comes first, so if the first buffer follows a drag it is reported as 1 and
			// dragPending stays set, making the next buffer a 3.
			if (activity.isFirstBuffer) {
				if (activity.playEvent != null) {
					activity.playEvent.buffer(activity.player.getCurrentPosition() / 1000, 1);
					Logger.logDebug("videoPlayEvent", "begin first buffer:" + activity.player.getCurrentPosition() / 1000);

				}
				// Cleared even when playEvent is null, so only one buffer is ever classified as
				// the first.
				activity.isFirstBuffer = false;
			} else {
				if (activity.playEvent != null) {
					if (activity.dragPending) {
						activity.playEvent.buffer(activity.player.getCurrentPosition() / 1000, 3);
						// Cleared here so only one buffer per drag counts as a drag buffer;
						// without a playEvent the flag is left set.
						activity.dragPending = false;
						Logger.logDebug("videoPlayEvent", "begin drag buffer:" + activity.player.getCurrentPosition() / 1000);

					} else {
						activity.playEvent.buffer(activity.player.getCurrentPosition() / 1000, 2);
						Logger.logDebug("videoPlayEvent", "begin normal buffer:" + activity.player.getCurrentPosition() / 1000);

					}
				}
			}
		}
	}
}
