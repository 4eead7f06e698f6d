/*
 * Relays a long press on a comment row to the owning adapter's itemListener through
 * onItemLongClick with action code 12 and the row's holder, position and comment.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapter$10 implements View.OnLongClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    /**
     * Captured at construction, so it reflects the row's position at bind time.
     */
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    ChatRoomHostCommentListAdapter$10(ChatRoomHostCommentListAdapter chatRoomHostCommentListAdapter, CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.adapter = chatRoomHostCommentListAdapter;
        this.holder = commonViewHolder;
        this.itemPosition = i;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        // A null listener makes the press a no-op.
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemLongClick(12, this.holder, this.itemPosition, this.comment, 0);
        }
        // Returning false leaves the long press unconsumed, so the view may still deliver a click
        // when the finger lifts.
        return false;
    }
}
