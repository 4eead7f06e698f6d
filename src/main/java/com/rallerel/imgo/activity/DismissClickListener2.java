/*
 * Cancel button of the dialog OrderResponseHandler builds for err_code 10008; it only dismisses
 * that dialog.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DismissClickListener2 implements View.OnClickListener {
    final OrderResponseHandler parent;
    
    final CommonAlertDialog dialog;
    
    DismissClickListener2(OrderResponseHandler parent, CommonAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
