/*
 * Handles a tap on a row's comment zone. It plays a zoom-out animation on the row's add-comment
 * icon, then reports item type 2 to the adapter's listener with the bean and the position captured
 * at bind time.
 */
package com.cyvenor.ui.fantuan.detailplay.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.fantuan.detailplay.viewholder.FantuanDetailViewHolder;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

class CommentClickListener implements View.OnClickListener {
    final FantuanDetailAdapter adapter;
    final FantuanDetailViewHolder holder;
    final FeedListBean bean;
    final int position;

    CommentClickListener(FantuanDetailAdapter adapter, FantuanDetailViewHolder holder, FeedListBean bean, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The animation runs only when a listener is set, so without one the tap gives no
            // visual feedback either.
            Animation zoomOut = AnimationUtils.loadAnimation(adapter.mContext, R.anim.zoom_out);
            holder.ivAddComment.startAnimation(zoomOut);
            adapter.itemClickListener.onItemClick(2, bean, position);
        }
    }
}
