package com.rallerel.imgo.activity;

import com.rallerel.imgo.view.NetNoticeDialog;

/**
 * Buttons of the welcome screen's network notice dialog. Cancel asks for garbage collection and
 * closes the activity, while Ok calls goToMain.
 */
class WelcomeNoticeCallback implements NetNoticeDialog.IBtnCallBack {
	
	final WelcomeActivity activity;

	WelcomeNoticeCallback(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void Cancel() {
		System.gc();
		activity.finish();
	}
	
	@Override
	public void Ok() {
		activity.goToMain();
	}
}
