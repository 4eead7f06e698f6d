package com.sollalix.zhuishushenqi;

import android.os.Handler;

import com.activeandroid.query.Select;
import com.sollalix.zhuishushenqi.db.BookReadRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the books on the shelf off the main thread and hands them to the callback through the
 * handler (on the main thread); a failed read reaches the callback as onLoadFailure.
 */
final class OfflineBooksTask implements Runnable {
	private final ZSPlugin plugin;
	private final OfflineBookCallBack callBack;
	private final Handler handler;

	OfflineBooksTask(ZSPlugin plugin, OfflineBookCallBack callBack, Handler handler) {
		this.plugin = plugin;
		this.callBack = callBack;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			List<BookReadRecord> records = new Select().from(BookReadRecord.class)
					.where("onShelf = ?", true).orderBy("readTime DESC").execute();
			final List<OfflineBook> books = new ArrayList<OfflineBook>();
			for (BookReadRecord record : records) {
				books.add(new OfflineBook(record.getBookId(), record.getCover(), record.getTitle()));
			}
			Collections.sort(books);
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoadSuccess(books);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onLoadFailure();
				}
			});
		}
	}
}
