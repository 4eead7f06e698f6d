package com.cyvenor.ui.search.adapter;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.widget.indicator.Indicator;

import java.util.List;

/**
 * The items of one filter row (or the tabs of a tabbed result row): one text tab each. The type
 * row's tabs are a little wider apart.
 */
public class FilterItemAdapter extends Indicator.IndicatorAdapter {
    private final List<String> items;
    private final boolean isType;

    public FilterItemAdapter(@NonNull List<String> items, boolean isType) {
        this.items = items;
        this.isType = isType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = isType ? 24 : 16;
        textView.setPadding(padding, 8, padding, 8);
        textView.setGravity(Gravity.CENTER);
        textView.setText(items.get(position));
        return textView;
    }
}
