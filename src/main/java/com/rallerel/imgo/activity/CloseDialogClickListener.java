/*
 * Click handler for a dialog button that only dismisses the CommonAlertDialog it was built with
 * and leaves SettingActivity untouched.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class CloseDialogClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final CommonAlertDialog dialog;

    CloseDialogClickListener(SettingActivity activity, CommonAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
