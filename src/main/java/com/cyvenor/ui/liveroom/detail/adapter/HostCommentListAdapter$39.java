/*
 * Forwards a click to the adapter's itemListener with code 8, the holder, position and comment,
 * plus a last argument computed from the comment's isTop() flag.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$39 implements View.OnClickListener {
    final HostCommentListAdapter val$adapter;
    final CommentEntity.Data.Comment val$comment;
    final CommonViewHolder val$holder;
    final int val$itemPosition;

    /**
     * The captured comment is final, so isTop() is asked of the comment from this binding, not of
     * whatever the holder shows later.
     */
    HostCommentListAdapter$39(HostCommentListAdapter adapter, CommonViewHolder holder, int i, CommentEntity.Data.Comment comment) {
        this.val$adapter = adapter;
        this.val$holder = holder;
        this.val$itemPosition = i;
        this.val$comment = comment;
    }

    @Override
    public void onClick(View view) {
        // 0 when the comment is already on top, 1 otherwise
        int topState = 1;
        // With no listener set, the click is dropped and isTop() is never called.
        if (this.val$adapter.itemListener != null) {
            CommonViewHolder commonViewHolder = this.val$holder;
            int position = this.val$itemPosition;
            CommentEntity.Data.Comment comment = this.val$comment;
            if (this.val$comment.isTop()) {
                topState = 0;
            }
            // Example: for a comment whose isTop() returns true, the call becomes onItemClick(8,
            // holder, position, comment, 0); if isTop() returns false, the last argument stays 1.
            this.val$adapter.itemListener.onItemClick(8, commonViewHolder, position, comment, topState);
        }
    }

}
