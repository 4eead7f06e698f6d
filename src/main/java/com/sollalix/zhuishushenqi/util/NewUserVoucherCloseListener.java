package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the new user's voucher dialog: closes it.
 */
final class NewUserVoucherCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	NewUserVoucherCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
