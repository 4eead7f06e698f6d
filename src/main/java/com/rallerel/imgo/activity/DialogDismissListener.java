/*
 * Closes the dialog it was built with when its button is clicked, and does nothing else.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogDismissListener implements View.OnClickListener {
    final LiveConcertActivity activity;
    final CommonAlertDialog dialog;

    DialogDismissListener(LiveConcertActivity activity,
            CommonAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
