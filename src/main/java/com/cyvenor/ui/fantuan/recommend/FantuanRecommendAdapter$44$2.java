/*
 * Click listener for each follow card except the last. If the outer adapter has an
 * itemClickListener, it sends code 22 with the parent's outer row position and item plus this
 * card's child position.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$44$2
implements View.OnClickListener {
    final int val$childPosition;
    final FantuanRecommendAdapter$44 parentAdapter;

    FantuanRecommendAdapter$44$2(FantuanRecommendAdapter$44 parentAdapter, int childPosition) {
        this.parentAdapter = parentAdapter;
        this.val$childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        if (this.parentAdapter.adapter.itemClickListener != null) {
            this.parentAdapter.adapter.itemClickListener.onItemClick(22, this.parentAdapter.itemPosition, this.parentAdapter.item, this.val$childPosition);
        }
    }
}
