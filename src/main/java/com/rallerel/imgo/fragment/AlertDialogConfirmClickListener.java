/*
 * Click handler for a confirm button that closes a CommonAlertDialog, passing the owning
 * UserCenterFragment's menuHandler and the code 99 to dismissDialog.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class AlertDialogConfirmClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final CommonAlertDialog dialog;
    
    AlertDialogConfirmClickListener(UserCenterFragment fragment, CommonAlertDialog alertDialog) {
        this.fragment = fragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog(fragment.menuHandler, 99);
    }
}
