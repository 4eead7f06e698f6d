package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

/**
 * "Get" of the old user's voucher dialog: the vouchers are already on the account, so it closes the dialog.
 */
final class GetVoucherClickListener implements View.OnClickListener {
	private final Dialog dialog;

	GetVoucherClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
