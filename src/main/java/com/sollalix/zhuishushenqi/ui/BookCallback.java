package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiCallback;
import com.sollalix.zhuishushenqi.model.BookInfo;

/**
 * The book that the detail page asked for: until the page's own loader has shown it, the plug-in
 * holds it as the current book (the reader and the book opener read it from there).
 */
final class BookCallback implements ApiCallback<BookInfo> {
	private final BookInfoActivity activity;

	BookCallback(BookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BookInfo result) {
		if (result != null && result.getTitle() != null && ZSPlugin.get().getBookInfo() == null) {
			ZSPlugin.get().setBookInfo(result);
		}
	}

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
	}
}
