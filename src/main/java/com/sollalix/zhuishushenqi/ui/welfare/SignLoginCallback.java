package com.sollalix.zhuishushenqi.ui.welfare;

import com.sollalix.zhuishushenqi.interfaceutil.SyncCallback;

/**
 * After the silent login that a sign-in asked for, loads the sign-in state; the sign is then made
 * once the activity is known.
 */
final class SignLoginCallback implements SyncCallback {
	private final TaskCenterActivity activity;

	SignLoginCallback(TaskCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.signPending = true;
		activity.loadSignInfo();
	}
}
