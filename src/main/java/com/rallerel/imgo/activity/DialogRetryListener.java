/*
 * Dialog button that dismisses its dialog and then calls activity.consumeCoupon with the code and
 * message captured at construction.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class DialogRetryListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;
    
    final CommonAlertDialog dialog;
    
    final int code;
    
    final String message;
    
    DialogRetryListener(LivePerfectHolidayActivity act, CommonAlertDialog dialog, int code, String msg) {
        this.activity = act;
        this.dialog = dialog;
        this.code = code;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the coupon call starts, so it does not stay on screen while
        // that call runs.
        dialog.dismiss();
        activity.consumeCoupon(code, message);
    }

}
