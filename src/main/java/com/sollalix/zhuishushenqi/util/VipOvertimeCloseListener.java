package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the monthly pass expiry dialog: closes it.
 */
final class VipOvertimeCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	VipOvertimeCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
