/*
 * Click listener that sends code 50 with the view holder, the row position, the item and child
 * index 0. It fires only when the adapter has an itemClickListener and LoginUtil.checkLogin passes
 * for the adapter's activity.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.login.compat.LoginUtil;

class FantuanRecommendAdapter$48
implements View.OnClickListener {
    final FantuanRecommendAdapter adapter;
    final CommonViewHolder holder;
    final FantuanRecommendItem item;
    final int itemPosition;

    FantuanRecommendAdapter$48(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int itemPosition, FantuanRecommendItem fantuanRecommendItem) {
        this.adapter = fantuanRecommendAdapter;
        this.holder = commonViewHolder;
        this.itemPosition = itemPosition;
        this.item = fantuanRecommendItem;
    }

    @Override
    public void onClick(View view) {
        // Because of the && order, checkLogin runs only when a listener exists; with no listener,
        // no login check happens.
        if (this.adapter.itemClickListener != null && LoginUtil.checkLogin(this.adapter.mActivity)) {
            this.adapter.itemClickListener.onItemClick(50, this.holder, this.itemPosition, this.item, 0);
        }
    }
}
