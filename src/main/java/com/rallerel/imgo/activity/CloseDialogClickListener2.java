/*
 * Click handler for the single confirm button of the dialog that OrderErrorCallback shows for
 * error codes other than 10008. A click only dismisses that dialog.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class CloseDialogClickListener2 implements View.OnClickListener {

	final OrderErrorCallback parent;
	final CommonAlertDialog dialog;
	
	CloseDialogClickListener2(OrderErrorCallback parent, CommonAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
