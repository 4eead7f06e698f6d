package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The picture of the new user's first-charge offer: closes the dialog and opens the charge sheet.
 */
final class NewUserVoucherClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	NewUserVoucherClickListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new ChargeHelper(activity).loadChargeTypes();
	}
}
