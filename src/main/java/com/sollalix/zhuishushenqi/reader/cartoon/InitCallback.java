package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * The book's chapters are loaded: the reader opens where the user left off (the saved chapter and
 * page) and offers the cloud record when it differs. A failure offers to load again.
 */
class InitCallback implements CartoonManager.Callback, Runnable {
	private final CartoonReaderActivity activity;

	InitCallback(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInitialized(boolean ok) {
		if (activity.isFinishing()) {
			return;
		}
		if (!ok) {
			new ShowLoadingRunnable(activity).run();
			activity.reloadView.showError(this);
			return;
		}
		activity.refreshChapterLinks();
		activity.openChapterWithPager(activity.savedChapterIndex, activity.savedCharIndex);
		activity.checkCloudRecord();
	}

	/** Loads the book again. */
	@Override
	public void run() {
		activity.initReader();
	}
}