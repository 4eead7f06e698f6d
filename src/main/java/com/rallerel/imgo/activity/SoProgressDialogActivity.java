/*
 * Hosts an UpdateProgressDialog for the update of downloaded native libraries, driven by
 * broadcasts. onCreate registers SoProgressReceiver for three actions before showing the dialog.
 * It reads the UpdateLibSoItem list from the updatelibso extra and routes the dialog's button
 * clicks to SoProgressDialogCallback. onDestroy unregisters the receiver.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.rallerel.downloadsolibrary.UpdateLibSoItem;
import com.rallerel.imgo.view.UpdateProgressDialog;

import java.util.ArrayList;

public class SoProgressDialogActivity extends Activity {
	/**
	 * Stays null when the launching Intent is null or has no updatelibso extra.
	 */
	ArrayList<UpdateLibSoItem> updateItems;

	UpdateProgressDialog progressDialog;
	private BroadcastReceiver progressReceiver = new SoProgressReceiver(this);

	private void registerReceivers() {
		IntentFilter onPlayingFilter = new IntentFilter();
		onPlayingFilter.addAction("action_so_progress_dialog_activity");
		onPlayingFilter
				.addAction("action_update_so_download_progress_faild");
		onPlayingFilter.addAction("action_so_count_down");
		registerReceiver(progressReceiver, onPlayingFilter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the dialog is created, so broadcasts that arrive while onCreate is
		// still running reach SoProgressReceiver.
		registerReceivers();
		Intent intent = this.getIntent();
		if (intent != null) {
			updateItems = intent.getParcelableArrayListExtra("updatelibso");
		}
		progressDialog = new UpdateProgressDialog(this);
		// Touches outside the dialog do not close it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog
				.setButtonClickCallback(new SoProgressDialogCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(progressReceiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
