/*
 * Forwards a click on one entry of a row's list to the item click listener as event code 35. It
 * reads the adapter, row position and item from its owner and passes the entry's index.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

class RealtimeClickListener implements View.OnClickListener {
    final int index;
    final FantuanRecommendAdapter$32 owner;

    RealtimeClickListener(FantuanRecommendAdapter$32 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (owner.adapter.itemClickListener != null) {
            owner.adapter.itemClickListener.onItemClick(35, owner.itemPosition, owner.item, index);
        }
    }
}
