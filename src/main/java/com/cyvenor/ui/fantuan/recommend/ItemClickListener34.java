/*
 * Forwards a click on a recommend row to the adapter's item click listener as event code 34. It
 * uses the overload without a view holder and passes the captured position, the item and sub-index
 * 0.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class ItemClickListener34 implements View.OnClickListener {
    final int itemPosition;
    final FantuanRecommendItem item;
    final FantuanRecommendAdapter adapter;

    ItemClickListener34(FantuanRecommendAdapter adapter, int itemPosition, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored while no listener is set.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(34, itemPosition, item, 0);
        }
    }
}
