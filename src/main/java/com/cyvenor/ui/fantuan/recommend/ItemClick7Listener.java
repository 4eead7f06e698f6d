/*
 * Forwards a click to the adapter's item click listener as type 7, with the position and item
 * fixed at construction and a final argument of 0.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

/**
 * 点击时以类型 7 回调适配器的监听
 */
class ItemClick7Listener implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    final int itemPosition;
    final FantuanRecommendItem item;

    ItemClick7Listener(FantuanRecommendAdapter adapter, int itemPosition, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Checked per click, so a listener set after binding still receives the event.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(7, itemPosition, item, 0);
        }
    }
}
