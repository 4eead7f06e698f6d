package com.sollalix.zhuishushenqi.event;

import android.view.View;

/** The test page's button clears the device that the signed-in account is bound to. */
class ClearDeviceClickListener implements View.OnClickListener {
	private final CodeTestActivity activity;

	ClearDeviceClickListener(CodeTestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CodeTestActivity.startClearDevice(activity);
	}
}
