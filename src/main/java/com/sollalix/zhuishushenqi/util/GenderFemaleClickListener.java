package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The "female" choice of the gender dialog: closes it and tells the book server.
 */
final class GenderFemaleClickListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	GenderFemaleClickListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new DialogUtil.ChangeGenderTask(activity, "female").start();
	}
}
