/*
 * Handles a reply click on an item, allowing it only when the item's comment is in state 1 and
 * then sending a type 20 event to the adapter's item click listener.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.fantuan.FantuanToast;

/**
 * 贴子回复
 */
class ReplyClickListener implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    final FantuanRecommendItem item;
    final int itemPosition;

    ReplyClickListener(FantuanRecommendAdapter adapter,FantuanRecommendItem item, int itemPosition) {
        this.adapter = adapter;
        this.item = item;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View v) {

        //可用情况下才可以点赞和回复
        if (item.comment.state != 1) {
            // For every state other than 1 the user gets a toast and the method returns without
            // reporting; item.comment is read without a null check.
            FantuanToast.showToastShort(adapter.mActivity.getResources().getString(R.string.comment_not_pass_reply));
            return;
        }

        // A missing listener silently drops the reply event.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(20, itemPosition, item, 0);
        }
    }
}
