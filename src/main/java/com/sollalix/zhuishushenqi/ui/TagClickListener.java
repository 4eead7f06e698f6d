package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/**
 * A tapped tag of the detail page opens the books with that tag.
 */
final class TagClickListener implements View.OnClickListener {
	private final BookInfoActivity activity;
	private final String tag;

	TagClickListener(BookInfoActivity activity, String tag) {
		this.activity = activity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		activity.openTagList(tag);
	}
}
