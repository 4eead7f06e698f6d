/*
 * Click listener for an avatar in a realtime ranking entry. If the outer adapter has an item click
 * listener, it reports code 37 with the outer row position, the outer item and this entry's index.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$32$4 implements View.OnClickListener {
    final FantuanRecommendAdapter$32 parent;
    final int index;

    FantuanRecommendAdapter$32$4(final FantuanRecommendAdapter$32 recomanda, final int index) {
        this.parent = recomanda;
        this.index = index;
    }

    @Override
    public void onClick(final View view) {
        if (this.parent.adapter.itemClickListener != null) {
            this.parent.adapter.itemClickListener.onItemClick(37, this.parent.itemPosition, this.parent.item, this.index);
        }
    }
}
