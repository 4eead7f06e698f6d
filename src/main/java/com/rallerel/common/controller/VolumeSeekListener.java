/*
 * Writes every volume bar change straight to the music stream, whether or not the user made it,
 * and keeps isOpenVolume in step. The icon listener is told only when the level crosses to or from
 * 0. A touch keeps the panel up for an hour until release restores the normal timeout.
 */
package com.rallerel.common.controller;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * 声音滑动事件
 * 
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SimplePlayerControlPanel panel;

	VolumeSeekListener(SimplePlayerControlPanel v) {
		panel = v;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		seekBar.setProgress(progress);
		panel.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

		// For example, after muting, dragging the bar to 3 reopens the sound and notifies the
		// listener once.
		if (progress != 0 && !panel.isOpenVolume) {
			panel.isOpenVolume = true;
			if (panel.mVolumeIconClickedListener != null) {
				panel.mVolumeIconClickedListener.onVisibilityChanged(panel.isOpenVolume);
			}
		} else if (progress == 0 && panel.isOpenVolume) {
			// 声音如果为0
			panel.isOpenVolume = false;
			if (panel.mVolumeIconClickedListener != null) {
				panel.mVolumeIconClickedListener.onVisibilityChanged(panel.isOpenVolume);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		panel.sendShowMessage(60 * 60 * 1000);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		panel.sendShowMessage(SimplePlayerControlPanel.defaultTimeout);
	}

}
