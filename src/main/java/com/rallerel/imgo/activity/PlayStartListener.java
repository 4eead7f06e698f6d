/*
 * Handles each start of main playback and does nothing while an ad plays. It notifies the start
 * callback, clears pausedByUser, records that playback has started, sets the play icon for the
 * current screen mode, and sends the playing, play or resume, and play position reports.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.StartListener;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.StatsEvents;

class PlayStartListener implements StartListener {
	final VideoPlayerActivity activity;

	PlayStartListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		Logger.writeLog("onPlayStart");
		if (!activity.adPlaying) {
			Logger.logInfo("playpath", "===in onStart==");
			if (activity.startCallback != null) {
				activity.startCallback.onPlayStarted();
			}
			if (activity.pausedByUser) {
				activity.pausedByUser = false;
			}
			activity.hasStartedPlaying = true;
			if (activity.player.isFullScreen()) {
				activity.fullScreenPlayIcon.setImageResource(2130837897);
			} else {
				activity.portraitPlayIcon.setImageResource(2130837922);
			}
			// skipPlayingReport suppresses one playing report and is then reset.
			if (activity.vodTracker != null && activity.skipPlayingReport == false) {
				activity.vodTracker.updateState("playing");
				Logger.logInfo("jdoe", "===onStart=:PLAYING");
			}

			if (activity.skipPlayingReport)
				activity.skipPlayingReport = false;

			// The first start reports "play" and counts a view; later starts report "resume".
			// isFirstPlay is cleared only when playRecorder exists, so starts without a recorder
			// keep counting as first.
			if (activity.isFirstPlay) {
				if (activity.playRecorder != null) {
					activity.playRecorder.onActChanged("play");
					Logger.logDebug("rroe", "ACT_PLAY");
					// 友盟视频播放事件
					StatsEvents.trackVv(activity, activity.videoAuth.typeName);
					Logger.logDebug("rroe", "Umeng vv");
					activity.isFirstPlay = false;
				}
			} else {
				if (activity.playRecorder != null) {
					activity.playRecorder.onActChanged("resume");
					Logger.logDebug("rroe", "ACT_RESUME");
				}
			}

			if (activity.playEvent != null) {
				activity.playEvent.play(activity.player.getCurrentPosition() / 1000);
				Logger.logDebug("videoPlayEvent", "play:" + activity.player.getCurrentPosition() / 1000);
			}
		}
	}
}
