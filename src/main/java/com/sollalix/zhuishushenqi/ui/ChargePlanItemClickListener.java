package com.sollalix.zhuishushenqi.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.ChargePlan;

/**
 * A tapped plan of the charge screen becomes the picked one, the one the pay button pays.
 */
final class ChargePlanItemClickListener implements AdapterView.OnItemClickListener {
    private final NewChargeActivity activity;

    ChargePlanItemClickListener(NewChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.planAdapter.getCount(); i++) {
            activity.planAdapter.getItem(i).setSelect(i == position);
        }
        ChargePlan plan = activity.planAdapter.getItem(position);
        activity.payButton.setTag(plan);
        activity.planAdapter.notifyDataSetChanged();
    }
}
