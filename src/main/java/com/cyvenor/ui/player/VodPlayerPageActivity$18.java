/*
 * Click listener for an alert dialog button that only dismisses the captured dialog and does
 * nothing with the activity it holds.
 */
package com.cyvenor.ui.player;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

class VodPlayerPageActivity$18 implements View.OnClickListener {
    final VodPlayerPageActivity activity;
    final CommonAlertDialog val$dialog;

    VodPlayerPageActivity$18(VodPlayerPageActivity vodPlayerPageActivity, CommonAlertDialog commonAlertDialog) {
        this.activity = vodPlayerPageActivity;
        this.val$dialog = commonAlertDialog;
    }

    @Override
    public void onClick(View view) {
        this.val$dialog.dismiss();
    }
}
