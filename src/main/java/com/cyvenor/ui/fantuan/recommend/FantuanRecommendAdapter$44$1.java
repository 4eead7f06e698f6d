/*
 * Click listener for the last card that FantuanRecommendAdapter$44 binds. If the outer adapter has
 * an itemClickListener, it sends code 18 with the parent's outer row position and item plus this
 * card's child position.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$44$1
implements View.OnClickListener {
    final int val$childPosition;
    final FantuanRecommendAdapter$44 parentAdapter;

    FantuanRecommendAdapter$44$1(FantuanRecommendAdapter$44 parentAdapter, int childPosition) {
        this.parentAdapter = parentAdapter;
        this.val$childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        if (this.parentAdapter.adapter.itemClickListener != null) {
            this.parentAdapter.adapter.itemClickListener.onItemClick(18, this.parentAdapter.itemPosition, this.parentAdapter.item, this.val$childPosition);
        }
    }
}
