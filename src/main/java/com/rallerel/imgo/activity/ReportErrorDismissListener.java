/*
 * Closes the report result dialog it was built with when that dialog's left button is tapped.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ReportErrorDismissListener implements View.OnClickListener {
    final ReportResponseHandler handler;
    final CommonAlertDialog dialog;

    ReportErrorDismissListener(ReportResponseHandler handler, CommonAlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
