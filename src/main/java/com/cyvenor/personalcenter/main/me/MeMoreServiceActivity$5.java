/*
 * Handles the dialog's left button: it closes the dialog and runs the activity's cancel path,
 * which ends edit mode on both grids and reports the edit as not saved.
 */
package com.cyvenor.personalcenter.main.me;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

class MeMoreServiceActivity$5 implements View.OnClickListener {
    final MeMoreServiceActivity activity;
    final CommonAlertDialog dialog;

    MeMoreServiceActivity$5(final MeMoreServiceActivity activity, final CommonAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        this.activity.cancel();
    }
}
