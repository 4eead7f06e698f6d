package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Takes the loading view away.
 */
class HideLoadingRunnable implements Runnable {
	private final CartoonReaderActivity activity;

	HideLoadingRunnable(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.reloadView != null) {
			activity.rootView.removeView(activity.reloadView);
		}
	}
}