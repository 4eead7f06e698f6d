/*
 * Confirm button of a VideoPlayerActivity dialog. It closes the dialog and then asks the activity
 * to consume a coupon, using the code and message captured when the listener was built.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogConfirmClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;
	final CommonAlertDialog dialog;
	final int code;
	final String message;
	
	DialogConfirmClickListener(VideoPlayerActivity activity, CommonAlertDialog dialog, int code, String message) {
		this.activity = activity;
		this.dialog = dialog;
		this.code = code;
		this.message = message;
	}
	
	@Override
	public void onClick(View v) {
		// 确定按钮，关闭弹框
		dialog.dismiss();
		activity.consumeCoupon(code, message);
	}
}
