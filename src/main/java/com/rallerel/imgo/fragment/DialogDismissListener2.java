/*
 * Cancel button of the clear-history dialog: it only dismisses the dialog and leaves the saved
 * search history untouched.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogDismissListener2 implements View.OnClickListener {
	final HistoryClearClickListener outer;
	final CommonAlertDialog dialog;

	DialogDismissListener2(HistoryClearClickListener outer, CommonAlertDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
