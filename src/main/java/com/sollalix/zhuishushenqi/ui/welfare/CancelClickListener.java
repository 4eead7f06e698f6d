package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the make-up sign-in dialog.
 */
final class CancelClickListener implements View.OnClickListener {
	private final TaskCenterActivity activity;
	private final AlertDialog dialog;

	CancelClickListener(TaskCenterActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
