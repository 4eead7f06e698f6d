package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.cartoondownload.CartoonDownloadService;
import com.sollalix.zhuishushenqi.cartoondownload.DownloadItem2;
import com.sollalix.zhuishushenqi.cartoondownload.DownloadManager2;
import com.sollalix.zhuishushenqi.data.remote.DownloadRequestApi;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FailureEvent;
import com.sollalix.zhuishushenqi.event.SuccessEvent;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;

import java.util.ArrayList;

/**
 * The server's answer with the keys of the chapters to download: the chosen chapters that are free or got
 * their key go to CartoonDownloadService; VIP chapters without a key stay chosen and are not downloaded.
 */
class ChapterDownloadCallback implements DownloadRequestApi.Callback<ComicChapterKeysRoot> {

	private final DownloadManager2 manager;
	private final DownloadStartCallback startCallback;
	private final String bookId;

	ChapterDownloadCallback(DownloadManager2 manager, DownloadStartCallback startCallback, String bookId) {
		this.manager = manager;
		this.startCallback = startCallback;
		this.bookId = bookId;
	}

	@Override
	public void onResult(ComicChapterKeysRoot root) {
		ArrayList<DownloadItem2> tasks = new ArrayList<DownloadItem2>();
		if (root != null && root.isOk()) {
			for (DownloadItem2 item : new ArrayList<DownloadItem2>(manager.getPendingItems(bookId))) {
				String key = root.getKeys() == null ? null : keyOf(root, item.getIndex() + 1);
				if (key != null) {
					item.setKey(key);
				}
				if (!item.isVip() || key != null) {
					tasks.add(item);
				}
			}
		}
		if (tasks.isEmpty()) {
			BusProvider.getInstance().post(new FailureEvent(bookId, -1));
			startCallback.onStarted(false);
			return;
		}
		Context context = ZSPlugin.getApp();
		Intent intent = new Intent(context, CartoonDownloadService.class);
		intent.putExtra("type", 5);
		intent.putParcelableArrayListExtra("add_downtask", tasks);
		intent.putExtra("bookid", bookId);
		context.startService(intent);
		BusProvider.getInstance().post(new SuccessEvent(bookId));
		startCallback.onStarted(true);
	}

	private static String keyOf(ComicChapterKeysRoot root, int order) {
		for (ComicChapterKeysRoot.ChapterKey key : root.getKeys()) {
			if (key.getOrder() == order) {
				return key.getKey();
			}
		}
		return null;
	}
}
