package com.sollalix.zhuishushenqi.adapter;

import android.view.View;

import com.sollalix.zhuishushenqi.model.BookRankDetail;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;

/** A recommended book's page opens the book's page. */
class BookClickListener implements View.OnClickListener {
	private final BookCommendAdapter adapter;
	private final BookRankDetail book;

	BookClickListener(BookCommendAdapter adapter, BookRankDetail book) {
		this.adapter = adapter;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(BookInfoActivity.newIntent(adapter.context, book.get_id()));
	}
}
