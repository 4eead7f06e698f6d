/*
 * Confirm button of the 10008 order dialog: it dismisses the dialog and opens the "VIPOnly" pay
 * page, passing the handler's code and message as the first and third arguments.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class VipOnlyClickListener2 implements View.OnClickListener {
    final OrderResponseHandler parent;
    
    final CommonAlertDialog dialog;
    
    VipOnlyClickListener2(OrderResponseHandler parent, CommonAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.activity.openPayPage(parent.code, "VIPOnly", parent.message);
    }

}
