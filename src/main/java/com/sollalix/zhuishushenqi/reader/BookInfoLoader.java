package com.sollalix.zhuishushenqi.reader;

import android.app.Activity;

import com.sollalix.zhuishushenqi.api.ApiCallback;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.BookInfo;

/** Loads a book's information from the book server and hands it (null on failure) to its callback. */
public class BookInfoLoader {

	public interface BookInfoCallback {
		void onBookInfoLoaded(BookInfo bookInfo);
	}

	private final Activity activity;
	private final BookInfoCallback callback;

	public BookInfoLoader(Activity activity, BookInfoCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void load(String bookId) {
		ApiClient.getApi().requestBookInfo(bookId, new ApiCallback<BookInfo>() {
			@Override
			public void onSuccess(BookInfo result) {
				if (!activity.isFinishing()) {
					callback.onBookInfoLoaded(result);
				}
			}

			@Override
			public void onFailure(Exception e) {
				if (!activity.isFinishing()) {
					callback.onBookInfoLoaded(null);
				}
			}
		});
	}
}
