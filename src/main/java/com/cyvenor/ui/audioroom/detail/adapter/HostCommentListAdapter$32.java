/*
 * Long-press listener that sends onItemLongClick to the adapter's itemListener with code 12, the
 * holder, position and comment captured at creation, and a last argument of 0.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$32 implements View.OnLongClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$item;
    final /* synthetic */ int val$itemPosition;

    HostCommentListAdapter$32(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = i;
        this.val$item = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        // When no listener is attached the press is silently ignored.
        if (this.this$0.itemListener != null) {
            this.this$0.itemListener.onItemLongClick(12, this.val$holder, this.val$itemPosition,
                    this.val$item, 0);
        }
        // Returning false leaves the press unconsumed, so the view's own click handling may run on
        // release.
        return false;
    }
}
