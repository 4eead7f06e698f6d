package com.sollalix.zhuishushenqi.ui.welfare;

/**
 * Loads the sign-in state again a while after a paid make-up sign-in.
 */
final class ReloadSignRunnable implements Runnable {
	private final TaskCenterActivity activity;

	ReloadSignRunnable(TaskCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.loadSignInfo();
		}
	}
}
