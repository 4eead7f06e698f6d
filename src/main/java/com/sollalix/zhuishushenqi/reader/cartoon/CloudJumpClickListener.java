package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Dialog;
import android.view.View;

/**
 * Goes to where the cloud record says the user read (its chapter and page).
 */
class CloudJumpClickListener implements View.OnClickListener {
	private final CartoonReaderActivity activity;
	private final Dialog dialog;

	CloudJumpClickListener(CartoonReaderActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (activity.cloudRecord != null) {
			activity.openChapterWithPager(activity.cloudRecord.getBookOrder(), activity.cloudRecord.getWordIndex());
		}
	}
}