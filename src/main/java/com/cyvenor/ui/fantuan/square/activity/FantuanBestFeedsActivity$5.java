/*
 * Click handler for the rule label. Each click creates a new RuleDialog, stores it in the
 * activity's mRuleDialog and shows it.
 */
package com.cyvenor.ui.fantuan.square.activity;

import android.view.View;

class FantuanBestFeedsActivity$5 implements View.OnClickListener {
    final FantuanBestFeedsActivity activity;

    FantuanBestFeedsActivity$5(FantuanBestFeedsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mRuleDialog = new RuleDialog(this.activity);
        // The callback dismisses whatever mRuleDialog holds when it fires, which is the newest
        // dialog if the label was clicked more than once.
        this.activity.mRuleDialog.setDismissCallback(new RuleDialog.DismissCallback() {
            @Override
            public void onDismiss() {
                if (activity.mRuleDialog != null) {
                    activity.mRuleDialog.dismiss();
                }

            }
        });
        this.activity.mRuleDialog.show();
    }
}
