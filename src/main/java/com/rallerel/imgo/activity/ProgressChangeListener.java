/*
 * Reacts to seek drags on the player. For the primary control a hint view with duration and
 * position is added at drag start, updated while dragging and removed at the end; for every drag
 * the tracker, play event and recorder get start and end reports. Setting dragPending at drag
 * start lets BufferStateListener2 report the next buffer as a drag buffer.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.player.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer.OnProgressChangeListener;
import com.rallerel.imgo.util.Logger;

class ProgressChangeListener implements OnProgressChangeListener {
	final VideoPlayerActivity activity;

	ProgressChangeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onChangeEnd(boolean primary) {
		Logger.logInfo("playpath", "===in onChangeEnd==");
		if (primary) {
			// Removes the hint only while it is a child of the player, so a second end call does
			// nothing.
			if (activity.seekHintView != null && activity.player.indexOfChild(activity.seekHintView) != -1) {
				activity.player.removeView(activity.seekHintView);
			}
		}
		if (activity.playRecorder != null) {
			activity.playRecorder.onActChanged("drag_end");
			Logger.logDebug("rroe", "ACT_DRAG_END");
		}
	}

	public void onChangeStart(boolean primary) {
		Logger.logInfo("playpath", "===in onChangeStart==");
		if (primary) {
			activity.seekDurationText.setText(PlayerUtil.formatTime(activity.player.getDuration()));
			activity.seekPositionText.setText(PlayerUtil.formatTime(activity.player.getCurrentPosition()));
			activity.player.addCustomView(activity.seekHintView);
			if (activity.player.isControllerShowing()) {
				activity.player.hideController();
			}
		}
		if (activity.vodTracker != null) {
			Logger.logInfo("jdoe", "====:SEEKING");
			activity.vodTracker.updateState("seeking");
		}
		if (activity.playEvent != null) {
			activity.playEvent.beginDrag(activity.player.getCurrentPosition() / 1000);
			Logger.logDebug("videoPlayEvent", "beginDrag:" + activity.player.getCurrentPosition() / 1000);
			// Set only when playEvent exists, the same condition under which BufferStateListener2
			// reports and clears it.
			activity.dragPending = true;
		}
		if (activity.playRecorder != null) {
			activity.playRecorder.onActChanged("drag_start");
			Logger.logDebug("rroe", "ACT_DRAG_START");
		}
	}

	public void onChanging(boolean primary, int percent) {
		Logger.writeLog("onChanging,percent:" + percent);
		Logger.logInfo("playpath", "===in onChanging==");
		if (primary) {
			// Position is the panel's progress fraction times the duration, e.g. 0.25 × 120000 =
			// 30000; the percent argument is only logged.
			int pos = (int) (activity.player.getCurrentControlPanel().getProgressPercent() * activity.player
					.getDuration());
			activity.seekPositionText.setText(PlayerUtil.formatTime(pos));
		}
	}
}
