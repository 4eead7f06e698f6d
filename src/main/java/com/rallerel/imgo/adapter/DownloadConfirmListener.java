/*
 * Confirm-button handler for the dialog built in MoreAppAdapter.startDownload. It carries the
 * app's name, description and URL, passes them to downloadApk, and then dismisses the dialog.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DownloadConfirmListener implements View.OnClickListener {
	final String name;
	final String description;
	final String url;
	final MoreAppAdapter owner;
	final CommonAlertDialog dialog;

	DownloadConfirmListener(MoreAppAdapter owner, String name,
			String description, String url, CommonAlertDialog dialog) {
		this.owner = owner;
		this.name = name;
		this.description = description;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		owner.downloadApk(name, description, url);
		dialog.dismiss();
	}
}
