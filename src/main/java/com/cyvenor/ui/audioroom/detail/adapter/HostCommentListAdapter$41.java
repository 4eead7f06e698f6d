/*
 * Long-press listener for a comment row that hands code 12, the holder, position and comment
 * captured when it was built, and a trailing 0 to the adapter's itemListener.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$41 implements View.OnLongClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$item;
    final /* synthetic */ int val$itemPosition;

    HostCommentListAdapter$41(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = i;
        this.val$item = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        // This guard keeps a long press before a listener is attached from throwing a
        // NullPointerException.
        if (this.this$0.itemListener != null) {
            this.this$0.itemListener.onItemLongClick(12, this.val$holder, this.val$itemPosition,
                    this.val$item, 0);
        }
        // Returning false leaves the long press unconsumed for the view.
        return false;
    }
}
