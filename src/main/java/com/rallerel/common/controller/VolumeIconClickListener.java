/*
 * Mute toggle. The icon listener first gets the state before the click. Muting saves the music
 * volume and sets it to 0, and unmuting restores the saved level with the system volume UI shown.
 */
package com.rallerel.common.controller;

import android.media.AudioManager;
import android.view.View;

/**
 * 音量图标点击事件，切换静音
 * 
 */
class VolumeIconClickListener extends ShowOnClickListener {
	final SimplePlayerControlPanel panel4;

	VolumeIconClickListener(SimplePlayerControlPanel panel) {
		super(panel);
		panel4 = panel;
	}

	@Override
	public void onClick(View v) {

		// 点击声音按钮
		if (panel4.mVolumeIconClickedListener != null) {
			panel4.mVolumeIconClickedListener.onVisibilityChanged(panel4.isOpenVolume);
		}

		if (panel4.isOpenVolume) {
			// 静音
			panel4.mVolume = panel4.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Flag 0 mutes without showing the system volume UI.
			panel4.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			panel4.isOpenVolume = false;
		} else {
			// 声音恢复
			panel4.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, panel4.mVolume,
					AudioManager.FLAG_SHOW_UI);
			panel4.isOpenVolume = true;
		}

		super.onClick(v);
	}

}
