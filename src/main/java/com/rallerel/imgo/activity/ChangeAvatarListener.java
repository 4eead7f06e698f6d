package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonBottomDialog;

/**
 * "Change avatar" on the edit-info screen: closes the action dialog and asks where the new picture
 * comes from (camera or gallery).
 */
class ChangeAvatarListener implements View.OnClickListener {

	final EditInfoActivity activity;
	final CommonBottomDialog dialog;

	ChangeAvatarListener(EditInfoActivity activity, CommonBottomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog(0, activity.handler);
		activity.showAvatarSourceDialog();
	}
}
