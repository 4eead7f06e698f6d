package com.rallerel.imgo.activity;

import com.rallerel.common.widget.ImgoPlayer.OnBufferListener;
import com.rallerel.imgo.util.Logger;

/**
 * Buffer listener that sends buffer events to the ad player during ads and to the reporters
 * otherwise.
 */
class BufferStateListener2 implements OnBufferListener {
	final VideoPlayerActivity activity;

	BufferStateListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onBufferUpdate(int percent) {
	}

	@Override
	public void onEndBuffer() {
		Logger.writeLog("onEndBuffer");
		// A buffer end counts as an ad event only while the player is actually playing; otherwise
		// it falls through to the normal reporting path.
		if (activity.adPlaying && activity.player.isPlaying()) {
			activity.adPlayer.onBufferEnd();
		} else {
			Logger.logInfo("playpath", "===in onEndBuffer==");
			if (activity.actionReporter != null) {
				activity.actionReporter.reportAction("buffer_end");
				Logger.logDebug("rroe", "ACT_BUFFER_END");
			}
			// Status returns to "playing" only if playback really resumed after buffering.
			if (activity.statusReporter != null && activity.player.isPlaying()) {
				Logger.logInfo("jdoe", "==onEndBuffer==  PLAYING");
				activity.statusReporter.reportStatus("playing");
			}
			if (activity.playEventTracker != null) {
				activity.playEventTracker.bfComplete(activity.player.getCurrentPosition() / 1000);
				Logger.logDebug("videoPlayEvent", "bfComplete:" + activity.player.getCurrentPosition() / 1000);
			}
		}

	}

	@Override
	public void onStartBuffer() {
		Logger.writeLog("onStartBuffer");
		if (activity.adPlaying) {
			activity.adPlayer.onBufferStart();
		} else {
			Logger.logInfo("playpath", "===in onStartBuffer==");
			if (activity.actionReporter != null) {
				activity.actionReporter.reportAction("buffer_start");
				Logger.logDebug("rroe", "ACT_BUFFER_START");
			}
			if (activity.statusReporter != null) {
				Logger.logInfo("jdoe", "====  BUFFERING");
				activity.statusReporter.reportStatus("buffering");
			}
			// Buffer kind passed to the tracker: 1 is the first buffer, 3 follows a drag, 2 is any
			// other buffer.
			if (activity.isFirstBuffer) {
				if (activity.playEventTracker != null) {
					activity.playEventTracker.buffer(activity.player.getCurrentPosition() / 1000, 1);
					Logger.logDebug("videoPlayEvent", "begin first buffer:" + activity.player.getCurrentPosition() / 1000);

				}
				activity.isFirstBuffer = false;
			} else {
				if (activity.playEventTracker != null) {
					// The drag flag set in onChangeStart is used by one buffer event and then
					// cleared.
					if (activity.dragPending) {
						activity.playEventTracker.buffer(activity.player.getCurrentPosition() / 1000, 3);
						activity.dragPending = false;
						Logger.logDebug("videoPlayEvent", "begin drag buffer:" + activity.player.getCurrentPosition() / 1000);

					} else {
						activity.playEventTracker.buffer(activity.player.getCurrentPosition() / 1000, 2);
						Logger.logDebug("videoPlayEvent", "begin normal buffer:" + activity.player.getCurrentPosition() / 1000);

					}
				}
			}
		}
	}
}
