/*
 * Toggles mute from the ad mute icon. Muting stores the volume returned by DeviceInfo.mute in
 * savedVolume. Unmuting restores that volume and resets savedVolume to 0.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.DeviceInfo;

class MuteToggleClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;
	
	MuteToggleClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (DeviceInfo.isMuted()) {
			// 恢复静音前音量
			activity.adMuteIcon.setImageResource(R.drawable.subbar_mute);
			DeviceInfo.restoreVolume(activity.savedVolume);
			activity.savedVolume = 0;
		} else {
			activity.adMuteIcon.setImageResource(R.drawable.subbar_unmute);
			activity.savedVolume = DeviceInfo.mute();
		}
	}
}
