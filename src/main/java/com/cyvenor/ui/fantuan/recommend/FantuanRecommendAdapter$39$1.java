/*
 * Click listener that reports code 27 with its own stored row position rather than the parent's,
 * plus the parent's item and child index 0. It reports only when an item click listener is set.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$39$1 implements View.OnClickListener {
    final FantuanRecommendAdapter$39 parent;
    final int itemPosition;

    FantuanRecommendAdapter$39$1(FantuanRecommendAdapter$39 parent, int itemPosition) {
        this.parent = parent;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View view) {
        if (this.parent.adapter.itemClickListener != null) {
            this.parent.adapter.itemClickListener.onItemClick(27, this.itemPosition, this.parent.item, 0);
        }
    }
}
