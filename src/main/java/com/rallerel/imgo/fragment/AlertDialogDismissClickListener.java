/*
 * Click handler that closes a CommonAlertDialog through its plain dismiss call; unlike the confirm
 * handler, it sends no code to the fragment's menuHandler.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class AlertDialogDismissClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final CommonAlertDialog dialog;
    
    AlertDialogDismissClickListener(UserCenterFragment fragment, CommonAlertDialog alertDialog) {
        this.fragment = fragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
