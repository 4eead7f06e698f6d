/*
 * Click listener that dismisses the CommonAlertDialog it was built with, whatever view was tapped.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogDismissListener2 implements View.OnClickListener {
	final CommonAlertDialog dialog;
	final ChannelTemplateAdapter holder;

	DialogDismissListener2(ChannelTemplateAdapter holder, CommonAlertDialog dialog) {
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		dialog.dismiss();			
	}

}
