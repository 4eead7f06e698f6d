package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.sollalix.zhuishushenqi.ZSPlugin;

/**
 * "Log in" of the update-notification prompt: a ticked box turns the prompt off; the
 * dialog closes and the host is asked to log the user in.
 */
final class ConfirmDialogConfirmListener implements View.OnClickListener {
	private final BookInfoActivity activity;
	private final CheckBox checkBox;
	private final AlertDialog dialog;

	ConfirmDialogConfirmListener(BookInfoActivity activity, CheckBox checkBox, AlertDialog dialog) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.disableUpdateNotify(checkBox.isChecked());
		dialog.dismiss();
		ZSPlugin.LoginListenerWrapper login = ZSPlugin.get().getLoginListenerWrapper();
		if (login != null) {
			login.requireLoginDefault();
		}
	}
}
