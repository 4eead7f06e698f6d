package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the make-up sign-in dialog.
 */
final class CancelClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	CancelClickListener(TaskCenterActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
