/*
 * Switch handler that flips debugEnabled, copies it to AppConfig.profileEnabled, persists it under
 * "TAG_P" and sets the switch to match; the checked argument is ignored.
 */
package com.rallerel.imgo.activity;

import android.widget.CompoundButton;

import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class PushSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final TestActivity activity;

	PushSwitchListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		activity.debugEnabled = !activity.debugEnabled;
		AppConfig.profileEnabled = activity.debugEnabled;
		SharedPreferenceHelper.putBoolean("TAG_P", activity.debugEnabled);
		activity.debugToggle.setChecked(activity.debugEnabled);
	}
}
