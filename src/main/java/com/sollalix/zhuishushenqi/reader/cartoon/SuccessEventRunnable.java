package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.SuccessEvent;

/** The book's chapters were handed to the downloader: the button and lists follow. */
class SuccessEventRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;
	private final SuccessEvent event;

	SuccessEventRunnable(CartoonReaderDownLoadActivity activity, SuccessEvent event) {
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		if (activity.bookId.equals(event.getBookId())) {
			activity.applyNightTheme();
			new ListRefreshRunnable(activity).run();
		}
	}
}
