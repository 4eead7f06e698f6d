package com.sollalix.zhuishushenqi.reader.cartoon;

import com.sollalix.zhuishushenqi.event.ItemSuccessEvent;

/** A chapter of the book was downloaded: the lists show it. */
class ItemSuccessRunnable implements Runnable {

	private final CartoonReaderDownLoadActivity activity;
	private final ItemSuccessEvent event;

	ItemSuccessRunnable(CartoonReaderDownLoadActivity activity, ItemSuccessEvent event) {
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run() {
		if (activity.bookId.equals(event.getBookId())) {
			new ListRefreshRunnable(activity).run();
		}
	}
}
