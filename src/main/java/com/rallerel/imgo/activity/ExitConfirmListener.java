/*
 * Confirm button of an exit dialog: it dismisses the dialog, finishes the activity and clears
 * exitDialogShown.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ExitConfirmListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;
    
    final CommonAlertDialog dialog;
    
    
    ExitConfirmListener(LivePerfectHolidayActivity act, CommonAlertDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so its window does not stay attached to a
        // finishing activity.
        dialog.dismiss();
        activity.finish();
        activity.exitDialogShown = false;
    }

}
