/*
 * Click listener for a realtime entry's follow button. If the outer adapter has an item click
 * listener, it forwards code 39 with the outer row position, the outer item and the entry's index.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class FantuanRecommendAdapter$32$5 implements View.OnClickListener {
    final FantuanRecommendAdapter$32 parent;
    final int index;

    FantuanRecommendAdapter$32$5(final FantuanRecommendAdapter$32 recomanda, final int index) {
        this.parent = recomanda;
        this.index = index;
    }

    @Override
    public void onClick(final View view) {
        if (this.parent.adapter.itemClickListener != null) {
            this.parent.adapter.itemClickListener.onItemClick(39, this.parent.itemPosition, this.parent.item, this.index);
        }
    }
}
