/*
 * Relays a row tap to the adapter's item click listener with code 45, the row position, the item
 * and a final argument of 0.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class ItemClickListener45 implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    final int position;
    final FantuanRecommendItem item;


    ItemClickListener45(FantuanRecommendAdapter adapter, int position, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        // Without a listener the click has no effect.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(45, position, item, 0);
        }
    }
}
