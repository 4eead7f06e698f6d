/*
 * Click listener for a comment row that gives code 9, the holder, position and comment captured at
 * creation, and 0 to the adapter's itemListener.onItemClick.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$37 implements View.OnClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$item;
    final /* synthetic */ int val$itemPosition;

    /**
     * The position is stored as passed in and never refreshed, so it goes stale if rows are
     * inserted or removed after binding.
     */
    HostCommentListAdapter$37(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = i;
        this.val$item = comment;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up on each click, so one set or cleared later takes effect.
        if (this.this$0.itemListener != null) {
            this.this$0.itemListener.onItemClick(9, this.val$holder, this.val$itemPosition,
                    this.val$item, 0);
        }
    }
}
