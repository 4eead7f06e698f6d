/*
 * Handles the confirm button of the mobile-data prompt. It dismisses the dialog and starts the
 * download with isModifyWifiDownloadConfig set to true, a value DownloadAdapter passes on to
 * DownloadManager.activateDownloader.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ConfirmDownloadListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final CommonAlertDialog dialog;
    final int position;

    ConfirmDownloadListener(DownloadAdapter adapter, CommonAlertDialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        adapter.startDownload(position, true);
    }
}
