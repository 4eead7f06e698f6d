package com.rallerel.imgo.activity;

import android.view.View;

class VipOnlyClickListener3 implements View.OnClickListener {

	final VideoPlayerActivity activity;
	
	VipOnlyClickListener3(VideoPlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Always uses index 0 and the stored pay url.
		activity.startPayWeb(0, "VIPOnly", activity.payUrl);
	}
}
