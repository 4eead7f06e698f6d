package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * "Cancel" of the update-notification prompt: a ticked box turns the prompt off; the
 * dialog closes.
 */
final class ConfirmDialogCancelListener implements View.OnClickListener {
	private final BookInfoActivity activity;
	private final CheckBox checkBox;
	private final AlertDialog dialog;

	ConfirmDialogCancelListener(BookInfoActivity activity, CheckBox checkBox, AlertDialog dialog) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.disableUpdateNotify(checkBox.isChecked());
		dialog.dismiss();
	}
}
