/*
 * Reports a click as type 53 through the five-argument form of the adapter's item click listener,
 * which also receives the view holder captured at construction.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;

/**
 * 点击时以类型 53 回调适配器的监听（带 holder）
 */
class ItemClick53Listener implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    /**
     * Passed through unchanged so the receiver can act on the bound views; it is kept together
     * with the position that was given alongside it.
     */
    final CommonViewHolder holder;
    final int itemPosition;
    final FantuanRecommendItem item;

    ItemClick53Listener(FantuanRecommendAdapter adapter, CommonViewHolder holder, int itemPosition, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no listener on the adapter at click time the click does nothing; otherwise the last
        // argument is always 0.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(53, this.holder, this.itemPosition, this.item, 0);
        }
    }
}
