/*
 * Reports a tap on a row's follow button to the adapter's item-click listener as item type 4, with
 * the bean and bind-time position; the icon changes only when the adapter applies a FOLLOW
 * payload.
 */
package com.cyvenor.ui.fantuan.detailplay.adapter;

import android.view.View;

import com.cyvenor.ui.fantuan.entity.FeedListBean;

class FollowClickListener implements View.OnClickListener {
    final FantuanDetailAdapter adapter;
    final FeedListBean bean;
    final int position;

    FollowClickListener(FantuanDetailAdapter adapter, FeedListBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(4, bean, position);
        }
    }
}
