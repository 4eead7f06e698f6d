package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChargePlan;

/**
 * The pay button of the charge screen pays the picked plan.
 */
final class PayButtonClickListener implements View.OnClickListener {
    private final NewChargeActivity activity;

    PayButtonClickListener(NewChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object plan = v.getTag();
        if (plan instanceof ChargePlan) {
            activity.payPlan((ChargePlan) plan);
        }
    }
}
