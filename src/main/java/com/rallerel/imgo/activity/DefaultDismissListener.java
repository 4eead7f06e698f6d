/*
 * Closes the generic single-button order result dialog, built by OrderResponseHandler for
 * unexpected codes, when its button is clicked.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DefaultDismissListener implements View.OnClickListener {

    final OrderResponseHandler parent;
    
    final CommonAlertDialog dialog;
    
    DefaultDismissListener(OrderResponseHandler parent, CommonAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
