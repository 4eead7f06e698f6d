/*
 * Switch handler that flips testServerEnabled, points ServerUrls.apiHost at one of two fixed hosts
 * to match, persists the flag under "TAG_U" and sets the switch to match.
 */
package com.rallerel.imgo.activity;

import android.widget.CompoundButton;

import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class VideoSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	final TestActivity activity;

	VideoSwitchListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		// The checked argument is ignored; the stored flag alone decides the new state.
		activity.testServerEnabled = !activity.testServerEnabled;
		ServerUrls.apiHost = (activity.testServerEnabled ? "http://mobiletest.api.example" : "http://mobile.api.example");
		SharedPreferenceHelper.putBoolean("TAG_U", activity.testServerEnabled);
		activity.testServerToggle.setChecked(activity.testServerEnabled);
	}
}
