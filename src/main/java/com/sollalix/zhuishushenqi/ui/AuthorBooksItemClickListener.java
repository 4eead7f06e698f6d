package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped book of the author's list opens its detail page.
 */
final class AuthorBooksItemClickListener implements AdapterView.OnItemClickListener {
	private final AuthorBooksActivity activity;

	AuthorBooksItemClickListener(AuthorBooksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startActivity(BookInfoActivity.newIntent(22, activity, activity.adapter.getItem(position).getId()));
	}
}
