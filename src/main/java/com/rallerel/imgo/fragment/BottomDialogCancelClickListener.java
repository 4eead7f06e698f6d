/*
 * Cancel-button click handler that closes a CommonBottomDialog by passing code 77 and the owning
 * UserCenterFragment's menuHandler to dismissDialog (code first, then handler).
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonBottomDialog;

class BottomDialogCancelClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final CommonBottomDialog dialog;

    BottomDialogCancelClickListener(UserCenterFragment fragment, CommonBottomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog(77, fragment.menuHandler);
    }
}
