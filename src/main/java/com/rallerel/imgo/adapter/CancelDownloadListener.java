/*
 * Click handler for the cancel button of the mobile-data download prompt; dismissing the dialog is
 * its only effect, so no download starts.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class CancelDownloadListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final CommonAlertDialog dialog;

    CancelDownloadListener(DownloadAdapter adapter, CommonAlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
