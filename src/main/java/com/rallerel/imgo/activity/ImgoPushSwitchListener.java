/*
 * Switch handler that flips statsEnabled, copies it to AppConfig.imgoProfileEnabled, persists it
 * under "TAG_IMGO_P" and sets the switch to match; the checked argument is ignored.
 */
package com.rallerel.imgo.activity;

import android.widget.CompoundButton;

import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class ImgoPushSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final TestActivity activity;

	ImgoPushSwitchListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		activity.statsEnabled = !activity.statsEnabled;
		AppConfig.imgoProfileEnabled = activity.statsEnabled;
		SharedPreferenceHelper.putBoolean("TAG_IMGO_P", activity.statsEnabled);
		activity.statsToggle.setChecked(activity.statsEnabled);
	}
}
