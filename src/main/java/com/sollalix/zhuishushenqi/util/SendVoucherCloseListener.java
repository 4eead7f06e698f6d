package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the old user's voucher dialog: closes it.
 */
final class SendVoucherCloseListener implements View.OnClickListener {
	private final Dialog dialog;

	SendVoucherCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
