package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.FailureEvent;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/** A chapter of the book could not be downloaded, or the server gave no key. */
class FailureRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;
	private final FailureEvent event;

	FailureRunnable(CartoonReaderDownLoadActivity activity, FailureEvent event) {
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		if (activity.bookId.equals(event.getBookId())) {
			ToastUtil.show(activity, "下载失败");
			activity.applyNightTheme();
			new ListRefreshRunnable(activity).run();
		}
	}
}
