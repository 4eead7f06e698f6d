/*
 * Runs when the player reports it is prepared, and sets up VideoPlayerActivity for either an ad or
 * the main content. Shared steps start playback unless it is held, apply a pending full-screen
 * request and seek, remove the cover view, and re-post handler messages 100 and 103. For an ad, it
 * shows the ad view and starts the ad countdown. For content, it restores the controls, ends the
 * tracker's preparing phase and creates the preparing timer.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.imgo.util.Logger;

class PlayerPreparedListener3 implements PreparedListener {

	final VideoPlayerActivity activity;
	
	PlayerPreparedListener3(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPrepared(MediaPlayerControl iMediaPlayer) {
		Logger.writeLog("onPrepared");
		Logger.logInfo("playpath", "==onPrepared====");
		if (!activity.holdPlayback) {
			activity.player.play();
		}

		// holdPlayback stays set only while the player still reports that it is not prepared.
		activity.holdPlayback = !activity.player.isPrepared();
		if (activity.pendingFullScreen) {
			activity.pendingFullScreen = false;
			activity.player.setAutoFullScreen(true);
		}
		// seekTo receives startTime times 1000, so a startTime of 90 becomes 90000. A startTime of
		// 0 or a playing ad skips the seek and keeps needSeek set.
		if (activity.needSeek && activity.startTime != 0 && !activity.adPlaying) {
			activity.player.seekTo(activity.startTime * 1000);
			activity.needSeek = false;
		}
		activity.playerPrepared = true;
		
		if(activity.player.indexOfChild(activity.coverView)!=-1){
			activity.player.removeView(activity.coverView);
		}
		// Removing before sending leaves at most one pending message of each kind in the queue.
		activity.handler.removeMessages(100);
		activity.handler.sendEmptyMessage(100);
		activity.handler.removeMessages(103);
		activity.handler.sendEmptyMessage(103);

		if (activity.adPlaying) {
			if (activity.hasAdInfo) {
				activity.player.addCustomView(activity.adView);
			}
			// The ad countdown starts only if playback actually began.
			if (activity.player.isPlaying()) {
				activity.adCountDown.start();
			}
			activity.updateAdProgress();
			activity.player.setLoadingViewVisibility(false);
		} else {
			if (activity.adView != null
					&& activity.player.indexOfChild(activity.adView) != -1) {
				activity.player.removeView(activity.adView);
			}
			if (activity.pendingControlPanel != null) {
				activity.player.setControlPanel(activity.pendingControlPanel);
				activity.pendingControlPanel = null;
			}
			activity.player.showController();

			activity.contentPrepared = true;
			com.alnonia.videotracker.model.ProgressInfo progressInfo = new com.alnonia.videotracker.model.ProgressInfo();
			// ratio gets the duration divided by 1000, so 600000 gives 600.
			progressInfo.ratio = activity.player.getDuration() / 1000;

			if (activity.vodTracker != null ) {
				Logger.logInfo("guoshuang", "====endPerparing2");
				activity.vodTracker.endWithProgress(true, progressInfo);
				activity.trackerPrepared = true;
				if(activity.isDefinitionChange){
					activity.vodTracker.updateState("seeking");
					Logger.logInfo("guoshuang","==onPrepared===isDefinitionChange===:SEEKING"+ "  ");
				}
			}

			// Any earlier timer is cancelled first, so only the newest one is kept.
			if (activity.countDownTimer != null) {
				activity.countDownTimer.cancel();
				activity.countDownTimer = null;
			}
			// The timer runs for one tenth of the duration: for a 600000 ms video, 600000/10
			// gives 60000, which is the value passed as millisInFuture.
			activity.countDownTimer = new PreparingCountDownTimer(this, activity.player.getDuration() / 10, activity.player.getDuration() / 10000);
			if (activity.playStatistics != null) {
				activity.playStatistics.setDuration(activity.player.getDuration() / 1000);
			}
		}
	}
}
