/*
 * Reports a tap on a row's comment input box to the adapter's item-click listener as item type 5,
 * passing the bean and the position captured at bind time; with no listener set nothing happens.
 */
package com.cyvenor.ui.fantuan.detailplay.adapter;

import android.view.View;

import com.cyvenor.ui.fantuan.entity.FeedListBean;

class CommentInputClickListener implements View.OnClickListener {
    final FantuanDetailAdapter adapter;
    final FeedListBean bean;
    final int position;

    CommentInputClickListener(FantuanDetailAdapter adapter, FeedListBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(5, bean, position);
        }
    }
}
