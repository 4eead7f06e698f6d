package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonBottomDialog;

/**
 * Cancel button of the avatar dialogs on the edit-info screen: closes the dialog and posts nothing.
 */
class SourceCancelListener implements View.OnClickListener {

	final EditInfoActivity activity;
	final CommonBottomDialog dialog;

	SourceCancelListener(EditInfoActivity activity, CommonBottomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog(0, activity.handler);
	}
}
