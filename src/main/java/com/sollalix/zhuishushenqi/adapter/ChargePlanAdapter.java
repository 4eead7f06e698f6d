package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.sollalix.zhuishushenqi.model.ChargePlan;

/**
 * The plans of the charge screen: each row its description, the picked one checked.
 */
public class ChargePlanAdapter extends BaseListAdapter<ChargePlan> {
    private final LayoutInflater inflater;
    private String payTypeName;

    public ChargePlanAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setPlans(ChargePlan[] plans) {
        setItems(plans);
    }

    /** The way to pay, shown after each plan. */
    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_checked, parent, false));
        ChargePlan plan = getItem(position);
        row.setText(plan.getPriceDsc() + (payTypeName == null ? "" : " " + payTypeName));
        row.setChecked(plan.isSelect());
        return row;
    }
}
