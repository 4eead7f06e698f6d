/*
 * Handles the dialog's save button: it closes the dialog and toggles the title bar state, which,
 * while editing, saves the combined order to the cache, syncs it and reports success.
 */
package com.cyvenor.personalcenter.main.me;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

class MeMoreServiceActivity$6 implements View.OnClickListener {
    final MeMoreServiceActivity activity;
    final CommonAlertDialog dialog;

    MeMoreServiceActivity$6(final MeMoreServiceActivity activity, final CommonAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        this.activity.switchRightState();
    }
}
