/*
 * Click listener for an outer recommendation row. It forwards fixed code 17 with the captured row
 * position, the item and child index 0, but only when the adapter's itemClickListener is not null.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$45
implements View.OnClickListener {
    final FantuanRecommendAdapter adapter;
    final FantuanRecommendItem item;
    final int itemPosition;

    FantuanRecommendAdapter$45(FantuanRecommendAdapter fantuanRecommendAdapter, int itemPosition, FantuanRecommendItem fantuanRecommendItem) {
        this.adapter = fantuanRecommendAdapter;
        this.itemPosition = itemPosition;
        this.item = fantuanRecommendItem;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(17, this.itemPosition, this.item, 0);
        }
    }
}
