/*
 * Click handler that closes the dialog through CommonAlertDialog.dismissDialog, handing it
 * SettingActivity's handler and the value 10 rather than calling a plain dismiss().
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DismissDialogWithIdClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final CommonAlertDialog dialog;

    DismissDialogWithIdClickListener(SettingActivity activity, CommonAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog(activity.handler, 10);
    }
}
