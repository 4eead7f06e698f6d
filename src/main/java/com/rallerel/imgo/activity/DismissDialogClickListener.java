/*
 * Cancel-button handler of the clear-history dialog; it only dismisses the dialog and leaves the
 * search history and the clear-history view as they are.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final CommonAlertDialog dialog;
    final ClearHistoryClickListener outer;

    DismissDialogClickListener(ClearHistoryClickListener outer, CommonAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
