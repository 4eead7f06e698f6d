package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;

/**
 * "OK" of the permission dialog: opens the app's page in the system settings.
 */
final class PermissionSettingsListener implements DialogInterface.OnClickListener {
	private final BaseActivity activity;

	PermissionSettingsListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BaseActivity.openAppSettings(this.activity);
	}
}
