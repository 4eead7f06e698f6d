package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.AlertDialog;
import android.view.View;

/** The mobile-network question's cancel: nothing is downloaded. */
class WifiCancelListener implements View.OnClickListener {

	private final CartoonReaderDownLoadActivity activity;
	private final AlertDialog dialog;

	WifiCancelListener(CartoonReaderDownLoadActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.notifyDownloadDone();
	}
}
