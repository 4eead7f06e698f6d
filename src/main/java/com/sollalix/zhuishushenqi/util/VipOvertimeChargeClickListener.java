package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * "Renew" of the monthly pass expiry dialog: closes it and starts the purchase of the pass.
 */
final class VipOvertimeChargeClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	VipOvertimeChargeClickListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new MonthChargeHelper(activity).startCharge("vipovertime");
	}
}
