/*
 * Row click listener that forwards code 18, the row position, the item and child index 0 if
 * itemClickListener is set. FantuanRecommendAdapter$44$1 sends the same code, but with a real
 * child position.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$43
implements View.OnClickListener {
    final FantuanRecommendAdapter adapter;
    final FantuanRecommendItem item;
    final int itemPosition;

    FantuanRecommendAdapter$43(FantuanRecommendAdapter fantuanRecommendAdapter, int itemPosition, FantuanRecommendItem fantuanRecommendItem) {
        this.adapter = fantuanRecommendAdapter;
        this.itemPosition = itemPosition;
        this.item = fantuanRecommendItem;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(18, this.itemPosition, this.item, 0);
        }
    }
}
