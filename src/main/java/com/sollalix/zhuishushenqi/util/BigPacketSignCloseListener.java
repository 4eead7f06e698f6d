package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the sign-in dialog's big packet: closes it.
 */
final class BigPacketSignCloseListener implements View.OnClickListener {
	private final DialogUtil.ShelfSignDialog fragment;
	private final Dialog dialog;

	BigPacketSignCloseListener(DialogUtil.ShelfSignDialog fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
