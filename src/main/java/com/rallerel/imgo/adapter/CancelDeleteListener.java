/*
 * Click handler for the cancel button of the delete prompt; it only dismisses the dialog and
 * leaves the adapter's list and its marked rows unchanged.
 */
package com.rallerel.imgo.adapter;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class CancelDeleteListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    final CommonAlertDialog dialog;

    CancelDeleteListener(DownloadAdapter adapter, CommonAlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
