/*
 * Reports a click on a comment row to the adapter's itemListener as code 12, with the holder,
 * position and comment captured at binding and 0 last.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$38 implements View.OnClickListener {
    final HostCommentListAdapter val$adapter;
    final CommentEntity.Data.Comment val$comment;
    final CommonViewHolder val$holder;
    final int val$itemPosition;

    /**
     * Holder, position and comment are fixed when the listener is created and are not updated if
     * the holder is rebound.
     */
    HostCommentListAdapter$38(HostCommentListAdapter adapter, CommonViewHolder holder, int i, CommentEntity.Data.Comment comment) {
        this.val$adapter = adapter;
        this.val$holder = holder;
        this.val$itemPosition = i;
        this.val$comment = comment;
    }

    @Override
    public void onClick(View view) {
        // itemListener is checked at click time, so one assigned after binding is reached and a
        // null one skips the call.
        if (this.val$adapter.itemListener != null) {
            this.val$adapter.itemListener.onItemClick(12, this.val$holder, this.val$itemPosition, this.val$comment, 0);
        }
    }

}
