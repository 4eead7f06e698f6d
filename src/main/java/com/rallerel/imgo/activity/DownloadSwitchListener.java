/*
 * Switch handler that flips loggingEnabled, copies it to AppConfig.debugEnabled, persists it under
 * "TAG_D" and sets the switch to match.
 */
package com.rallerel.imgo.activity;

import android.widget.CompoundButton;

import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class DownloadSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final TestActivity activity;

	DownloadSwitchListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		// The new state comes from the stored flag, not from the checked argument.
		activity.loggingEnabled = !activity.loggingEnabled;
		AppConfig.debugEnabled = activity.loggingEnabled;
		SharedPreferenceHelper.putBoolean("TAG_D", activity.loggingEnabled);
		activity.loggingToggle.setChecked(activity.loggingEnabled);
	}
}
