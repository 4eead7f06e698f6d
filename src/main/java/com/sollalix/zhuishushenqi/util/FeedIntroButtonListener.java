package com.sollalix.zhuishushenqi.util;

import android.view.View;

/**
 * The button of the feed introduction: closes it.
 */
final class FeedIntroButtonListener implements View.OnClickListener {
	private final DialogUtil.FeedIntroDialog dialog;

	FeedIntroButtonListener(DialogUtil.FeedIntroDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissAllowingStateLoss();
	}
}
