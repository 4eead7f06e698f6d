/*
 * Dismisses the dialog it was built with and then asks the activity to consume a coupon, using the
 * index and text captured when the listener was created.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ActionConfirmListener implements View.OnClickListener {
    final LiveConcertActivity activity;
    final CommonAlertDialog dialog;
    final int index;
    final String text;

    ActionConfirmListener(LiveConcertActivity activity,
            CommonAlertDialog dialog, int index, String text) {
        this.activity = activity;
        this.dialog = dialog;
        this.index = index;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.consumeCoupon(index, text);
    }
}
