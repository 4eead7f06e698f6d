/*
 * Click listener that sends code 8, the row's holder, position and comment, and a flag taken from
 * the comment's isTop() to the adapter's itemListener.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$39 implements View.OnClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$item;
    final /* synthetic */ int val$itemPosition;

    HostCommentListAdapter$39(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = i;
        this.val$item = comment;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.itemListener != null) {
            // isTop() is read at click time, so the flag follows the comment's current state: true
            // gives 0 and false gives 1. val$item must not be null, or this call throws.
            this.this$0.itemListener.onItemClick(8, this.val$holder, this.val$itemPosition,
                    this.val$item, this.val$item.isTop() ? 0 : 1);
        }
    }
}
