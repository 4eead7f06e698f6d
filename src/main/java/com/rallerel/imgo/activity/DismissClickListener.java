/*
 * Closes the CommonAlertDialog it was built with when its button is clicked, with no further
 * action such as payment.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DismissClickListener implements View.OnClickListener {
    final OrderResponseHandler dialog;
    final CommonAlertDialog verticalDialog;

    DismissClickListener(OrderResponseHandler dialogCreator, CommonAlertDialog dialog) {
        this.dialog = dialogCreator;
        this.verticalDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        verticalDialog.dismiss();
    }
}
