package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

/**
 * "OK" of the host VIP dialog: closes it.
 */
final class GetMgVipOkListener implements View.OnClickListener {
	private final Dialog dialog;

	GetMgVipOkListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
