package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Takes the loading cover away and sets it back to its loading state for the next time.
 */
class ResetLoadingRunnable implements Runnable {
	private final CartoonReaderActivity activity;

	ResetLoadingRunnable(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.reloadView != null) {
			activity.rootView.removeView(activity.reloadView);
			activity.reloadView.showLoading();
		}
	}
}