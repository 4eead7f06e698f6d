/*
 * Click listener that passes the code 3 and the edit-info activity's handler to the bottom
 * dialog's dismissDialog; its sibling listeners differ only in that code.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonBottomDialog;

class BottomDialogDismiss3Listener implements View.OnClickListener {
	
	final EditInfoActivity activity;
	final CommonBottomDialog dialog;
	
	BottomDialogDismiss3Listener(EditInfoActivity activity, CommonBottomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismissDialog(3, activity.handler);
	}
}
