/*
 * Connects the progress SeekBar to the player. Dragging only updates the time labels and notifies
 * the drag listener, and the single seek happens on release. A touch keeps the panel up for an
 * hour and stops refreshes; release restores the default timeout and refreshes at once.
 */
package com.rallerel.common.controller;

import android.widget.SeekBar;
import com.rallerel.common.player.PlayerUtil;

/**
 * 进度条拖动事件
 * 
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SimplePlayerControlPanel panel;

	ProgressSeekListener(SimplePlayerControlPanel self) {
		panel = self;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Ignores programmatic moves, such as those from refreshSeekBar and addProgress.
		if (!fromUser) {

			return;
		}

		long duration = panel.mPlayerControl.getDuration();
		// For example, duration 600000 with progress 250 of max 1000 gives 150000.
		long newposition = (duration * progress) / seekBar.getMax();
		if (panel.tvCurrentPosition != null) {
			panel.tvCurrentPosition.setText(PlayerUtil.formatTime((int) newposition));
		}

		if (null != panel.tvDuration) {
			panel.tvDuration.setText(PlayerUtil.formatTime((int) duration));
		}
		if (panel.mOnVideoProgressChangeListener != null) {
			panel.mOnVideoProgressChangeListener.onDragging(progress);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		panel.sendShowMessage(60 * 60 * 1000);// 保持控制板不自动消失
		panel.mDragging = true;

		// 拖动时停止刷新进度
		panel.handler.removeMessages(2);
		if (panel.mOnVideoProgressChangeListener != null) {
			panel.mOnVideoProgressChangeListener.onStartDrag();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Cleared before setProgress runs, because setProgress returns early while dragging.
		panel.mDragging = false;
		long duration = panel.mPlayerControl.getDuration();
		long newposition = duration * seekBar.getProgress() / seekBar.getMax();
		panel.mPlayerControl.seekTo((int) newposition);
		panel.setProgress();

		panel.preUpdatePausePlayIcon(false);
		panel.updatePausePlayIcon();

		panel.sendShowMessage(SimplePlayerControlPanel.defaultTimeout);// 当拖动结束之后,控制面板自动消失
		// 马上刷新进度
		panel.handler.sendEmptyMessage(2);

		if (panel.mOnVideoProgressChangeListener != null) {
			panel.mOnVideoProgressChangeListener.onStopDrag();
		}
	}
}
