package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

/**
 * "Cancel" of the permission dialog: closes the dialog.
 */
final class PermissionCancelListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	PermissionCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
