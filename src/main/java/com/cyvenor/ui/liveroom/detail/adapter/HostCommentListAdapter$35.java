/*
 * Forwards a click to the adapter's itemListener with code 1, the holder and comment, and 0 for
 * both the position and the last argument.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$35 implements View.OnClickListener {
    final HostCommentListAdapter val$adapter;
    final CommentEntity.Data.Comment val$comment;
    final CommonViewHolder val$holder;

    /**
     * No row position is captured, which is why the call passes a constant 0 in that slot.
     */
    HostCommentListAdapter$35(HostCommentListAdapter adapter, CommonViewHolder holder, CommentEntity.Data.Comment comment){
        this.val$adapter = adapter;
        this.val$holder = holder;
        this.val$comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up at click time; with none set, the click is dropped.
        if (this.val$adapter.itemListener != null) {
            this.val$adapter.itemListener.onItemClick(1, this.val$holder, 0, this.val$comment, 0);
        }
    }

}
