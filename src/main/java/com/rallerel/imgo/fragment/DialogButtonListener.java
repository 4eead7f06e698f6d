/*
 * Handles a click on a bottom dialog button by asking the dialog to dismiss with code 66 and the
 * fragment's menuHandler, which UserCenterHandler maps to opening play history.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import com.rallerel.imgo.view.CommonBottomDialog;

class DialogButtonListener implements View.OnClickListener{

    final UserCenterFragment fragment;
    final CommonBottomDialog dialog;
    
    DialogButtonListener(UserCenterFragment fragment,CommonBottomDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog(66,fragment.menuHandler);
    }
}
