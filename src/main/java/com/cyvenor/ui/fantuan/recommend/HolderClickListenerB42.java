/*
 * Forwards a click on a recommend row to the adapter's item click listener as event code 42, the
 * same code HolderClickListener42 sends. It passes the captured holder, row position and item,
 * with sub-index 0.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;

class HolderClickListenerB42 implements View.OnClickListener {
    final CommonViewHolder holder;
    final int itemPosition;
    final FantuanRecommendItem item;
    final FantuanRecommendAdapter adapter;

    HolderClickListenerB42(FantuanRecommendAdapter adapter, CommonViewHolder holder, int itemPosition, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives the event.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(42, holder, itemPosition, item, 0);
        }
    }
}
