package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.LoadEvent;

/** A chapter of the page's book starts downloading: the page says which. */
class LoadEventRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;
	private final LoadEvent event;

	LoadEventRunnable(CartoonReaderDownLoadActivity activity, LoadEvent event) {
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		if (activity.bookId.equals(event.getBookId())) {
			activity.tv_dn_progress.setText("正在下载第" + (event.getChapterIndex() + 1) + "话");
			activity.applyNightTheme();
		}
	}
}
