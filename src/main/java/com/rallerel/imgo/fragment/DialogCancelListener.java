/*
 * Cancel-button handler for the non-Wi-Fi warning dialog that DownloadCachingFragment builds; it
 * only dismisses the dialog and starts or changes no download.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogCancelListener implements View.OnClickListener {
    final DownloadCachingFragment fragment;
    final CommonAlertDialog dialog;

    DialogCancelListener(DownloadCachingFragment fragment, CommonAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
