/*
 * Reports a click to the adapter's item click listener as type 27, forwarding the position, the
 * item and a caller-chosen int fixed at construction.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

/**
 * 点击时以类型 27 回调适配器的监听，附带额外参数
 */
class ItemClick27Listener implements View.OnClickListener {
    final FantuanRecommendAdapter adapter;
    final int itemPosition;
    final FantuanRecommendItem item;
    /**
     * Sent as the last callback argument, where the other type listeners in this package send 0.
     */
    final int value;

    ItemClick27Listener(FantuanRecommendAdapter adapter,int itemPosition, FantuanRecommendItem item, int value) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        this.item = item;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // Skipped entirely when the adapter has no listener at click time.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(27, itemPosition, item, value);
        }
    }
}
