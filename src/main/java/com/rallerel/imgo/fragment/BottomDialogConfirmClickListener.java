/*
 * Confirm-button click handler that closes a CommonBottomDialog by passing code 88 and the owning
 * UserCenterFragment's menuHandler to dismissDialog (code first, then handler).
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonBottomDialog;

class BottomDialogConfirmClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final CommonBottomDialog dialog;

    BottomDialogConfirmClickListener(UserCenterFragment fragment, CommonBottomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog(88, fragment.menuHandler);
    }
}
