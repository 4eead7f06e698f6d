/*
 * Sends a click on a comment row to the adapter's itemListener with code 11, the row's holder,
 * position and comment, and 0 as the final argument.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$9 implements View.OnClickListener {
    final HostCommentListAdapter val$adapter;
    final CommentEntity.Data.Comment val$comment;
    final CommonViewHolder val$holder;
    final int val$itemPosition;

    /**
     * Holder, position and comment are captured once and are final, so later changes to the row
     * are not seen here.
     */
    HostCommentListAdapter$9(HostCommentListAdapter adapter, CommonViewHolder holder, int i, CommentEntity.Data.Comment comment) {
        this.val$adapter = adapter;
        this.val$holder = holder;
        this.val$itemPosition = i;
        this.val$comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter on each click; if it is null, the click is
        // dropped.
        if (this.val$adapter.itemListener != null) {
            this.val$adapter.itemListener.onItemClick(11, this.val$holder, this.val$itemPosition, this.val$comment, 0);
        }
    }

}
