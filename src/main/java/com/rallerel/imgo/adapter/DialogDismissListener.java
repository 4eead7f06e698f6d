/*
 * Click handler that only dismisses its dialog; MoreAppAdapter.startDownload attaches it as the
 * cancel button of its network confirmation dialog.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogDismissListener implements View.OnClickListener {
	final CommonAlertDialog dialog;
	final MoreAppAdapter owner;

	DialogDismissListener(MoreAppAdapter owner, CommonAlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
