/*
 * Closes the VIP-only dialog and opens the activity's pay dialog tagged "VIPOnly", using the code
 * and message from whichever of OrderResponseHandler or ReportResponseHandler built it.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class VipOnlyClickListener implements View.OnClickListener {
    final OrderResponseHandler dialog;
    /** The concert's coupon answer (a VIP-only video), when it made the dialog instead. */
    final ReportResponseHandler report;
    final CommonAlertDialog verticalDialog;

    /**
     * Each constructor sets exactly one source and leaves the other null.
     */
    VipOnlyClickListener(OrderResponseHandler dialogCreator, CommonAlertDialog dialog) {
        this.dialog = dialogCreator;
        this.report = null;
        this.verticalDialog = dialog;
    }

    VipOnlyClickListener(ReportResponseHandler report, CommonAlertDialog dialog) {
        this.dialog = null;
        this.report = report;
        this.verticalDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        verticalDialog.dismiss();
        // 跳支付
        if (report != null) {
            report.activity.showPayDialog(report.type, "VIPOnly", report.content);
        } else {
            dialog.activity.showPayDialog(dialog.code, "VIPOnly", dialog.message);
        }
    }
}
