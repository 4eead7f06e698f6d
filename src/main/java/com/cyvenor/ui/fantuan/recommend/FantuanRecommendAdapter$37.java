/*
 * Click listener for an outer recommend row. If the outer adapter has an item click listener, it
 * reports code 26 with the stored row position and item and a child index of 0.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$37 implements View.OnClickListener {
    final FantuanRecommendAdapter adapter;
    final int itemPosition;
    final FantuanRecommendItem item;

    FantuanRecommendAdapter$37(FantuanRecommendAdapter adapter, int i, FantuanRecommendItem fantuanRecommendItem) {
        this.adapter = adapter;
        this.itemPosition = i;
        this.item = fantuanRecommendItem;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(26, this.itemPosition, this.item, 0);
        }
    }
}
