package com.sollalix.zhuishushenqi.reader.cartoon;

/**
 * Keeps where the user is reading, in the book's reading history.
 */
class ReaderUiRunnable implements Runnable {
	private final CartoonReaderActivity activity;

	ReaderUiRunnable(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.chapterLinks != null) {
			activity.saveReadProgress();
		}
	}
}