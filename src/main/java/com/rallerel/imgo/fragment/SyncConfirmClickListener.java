/*
 * Accept button of the sync prompt: passes the fragment's handler and code 99 to the dialog, the
 * code UserCenterHandler2 answers by starting the sync uploads.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class SyncConfirmClickListener implements View.OnClickListener {
    final UserCenterFragment2 fragment;
    final CommonAlertDialog dialog;

    SyncConfirmClickListener(UserCenterFragment2 fragment, CommonAlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialog(fragment.handler, 99);
    }
}
