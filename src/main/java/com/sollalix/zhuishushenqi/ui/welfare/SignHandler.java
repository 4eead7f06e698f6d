package com.sollalix.zhuishushenqi.ui.welfare;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 (a task done) reloads the sign-in state on the main thread.
 */
final class SignHandler extends Handler {
	private final TaskCenterActivity activity;

	SignHandler(TaskCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0 && !activity.isFinishing()) {
			activity.loadSignInfo();
		}
	}
}
