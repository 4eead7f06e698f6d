package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Covers the reader with the loading view.
 */
class ShowLoadingRunnable implements Runnable {
	private final CartoonReaderActivity activity;

	ShowLoadingRunnable(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.reloadView == null) {
			return;
		}
		if (activity.reloadView.getParent() == null) {
			activity.rootView.addView(activity.reloadView);
		}
		activity.reloadView.showLoading();
	}
}