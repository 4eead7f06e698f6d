/*
 * Open-VIP button of the dialog that OrderErrorCallback shows for code 10008. It closes the dialog
 * and opens the pay page with the callback's code, the "VIPOnly" tip and its message.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

//订购错误
class VipOnlyDialogClickListener implements View.OnClickListener {

	final OrderErrorCallback parent;
	final CommonAlertDialog dialog;
	
	VipOnlyDialogClickListener(OrderErrorCallback parent, CommonAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.activity.startPayWeb(parent.code, "VIPOnly",
				parent.message);
	}
}
