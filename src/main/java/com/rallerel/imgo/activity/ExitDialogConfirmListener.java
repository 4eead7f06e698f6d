/*
 * Confirms leaving the screen: it closes the dialog, finishes the activity and clears
 * isExitDialogShown.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ExitDialogConfirmListener implements View.OnClickListener {
    final LiveConcertActivity activity;
    final CommonAlertDialog dialog;

    ExitDialogConfirmListener(LiveConcertActivity activity,
            CommonAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        // finish() only schedules the close, so the flag is still cleared within this same click.
        activity.isExitDialogShown = false;
    }
}
