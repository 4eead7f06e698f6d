/*
 * Opens the channel fragment's share dialog in vertical orientation when its view is clicked.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.ShareDialog;

class ShareClickListener implements View.OnClickListener {
	final TrumpChannelFragment fragment;

	ShareClickListener(TrumpChannelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.showShareDialog(ShareDialog.ORIENTATION_VERTICAL);
	}
}
