package com.sollalix.zhuishushenqi.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The book was put on the shelf elsewhere: the detail page's shelf button follows.
 */
final class ShelfMessageHandler extends Handler {
	private final BookInfoActivity activity;

	ShelfMessageHandler(BookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.isOnShelf = true;
		activity.updateShelfButton();
	}
}
