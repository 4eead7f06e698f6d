package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Dialog;
import android.view.View;

/**
 * Stays where the local record left the user.
 */
class CloudCancelClickListener implements View.OnClickListener {
	private final CartoonReaderActivity activity;
	private final Dialog dialog;

	CloudCancelClickListener(CartoonReaderActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}