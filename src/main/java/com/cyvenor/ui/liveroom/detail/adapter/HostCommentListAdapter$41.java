/*
 * Forwards a long press on a comment row to the adapter's itemListener using code 12, the captured
 * holder, position and comment, and 0 as the last argument.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$41 implements View.OnLongClickListener {
    final HostCommentListAdapter val$adapter;
    final CommentEntity.Data.Comment val$comment;
    final CommonViewHolder val$holder;
    final int val$itemPosition;

    /**
     * Holder, position and comment are fixed at construction, so a recycled holder keeps reporting
     * this binding's values.
     */
    HostCommentListAdapter$41(HostCommentListAdapter adapter, CommonViewHolder holder, int i, CommentEntity.Data.Comment comment) {
        this.val$adapter = adapter;
        this.val$holder = holder;
        this.val$itemPosition = i;
        this.val$comment = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        // The adapter's listener is read at press time; when it is null, nothing is forwarded.
        if (this.val$adapter.itemListener != null) {
            this.val$adapter.itemListener.onItemLongClick(12, this.val$holder, this.val$itemPosition, this.val$comment, 0);
        }
        // Returning false leaves the long press unconsumed for the view.
        return false;
    }

}
