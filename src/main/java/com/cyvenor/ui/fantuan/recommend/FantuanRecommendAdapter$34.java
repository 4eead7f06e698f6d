/*
 * Click listener for an outer recommend row. A click reports code 30 with the stored row position
 * and item and child index 0. It does nothing when no item click listener is set.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$34 implements View.OnClickListener {
    final FantuanRecommendAdapter adapter;
    final int itemPosition;
    final FantuanRecommendItem item;

    FantuanRecommendAdapter$34(final FantuanRecommendAdapter adapter, final int itemPosition, final FantuanRecommendItem item) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(30, this.itemPosition, this.item, 0);
        }
    }
}
