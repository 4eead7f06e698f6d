/*
 * Forwards a click to the adapter's item click listener as type 13, carrying the position and item
 * fixed when the listener was built, plus 0.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

/**
 * 点击时以类型 13 回调适配器的监听
 */
class ItemClick13Listener implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    final int itemPosition;
    final FantuanRecommendItem item;

    ItemClick13Listener(FantuanRecommendAdapter adapter, int itemPosition, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The adapter field is read on each click, so clearing or replacing its listener takes
        // effect at once.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(13, itemPosition, item, 0);
        }
    }
}
