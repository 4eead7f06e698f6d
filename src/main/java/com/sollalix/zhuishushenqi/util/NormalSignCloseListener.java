package com.sollalix.zhuishushenqi.util;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the sign-in dialog's normal reward: closes it.
 */
final class NormalSignCloseListener implements View.OnClickListener {
	private final DialogUtil.ShelfSignDialog fragment;
	private final Dialog dialog;

	NormalSignCloseListener(DialogUtil.ShelfSignDialog fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
