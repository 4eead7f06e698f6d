/*
 * Click listener for an alert dialog button that opens the member purchase page through the
 * activity and then dismisses the captured dialog, in that order.
 */
package com.cyvenor.ui.player;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

class VodPlayerPageActivity$19 implements View.OnClickListener {
    final VodPlayerPageActivity activity;
    final CommonAlertDialog val$dialog;

    VodPlayerPageActivity$19(VodPlayerPageActivity vodPlayerPageActivity, CommonAlertDialog commonAlertDialog) {
        this.activity = vodPlayerPageActivity;
        this.val$dialog = commonAlertDialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.jumpPurchaseMemberPage();
        this.val$dialog.dismiss();
    }
}
