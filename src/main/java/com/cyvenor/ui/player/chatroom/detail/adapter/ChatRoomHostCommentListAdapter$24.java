/*
 * Relays a tap to the owning adapter's itemListener as action code 1, passing the holder, row
 * position and comment captured at bind time.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapter$24 implements View.OnClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    /**
     * Not recomputed on tap; it is whatever position the constructor received.
     */
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    ChatRoomHostCommentListAdapter$24(ChatRoomHostCommentListAdapter chatRoomHostCommentListAdapter, CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.adapter = chatRoomHostCommentListAdapter;
        this.holder = commonViewHolder;
        this.itemPosition = i;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while no listener is attached; the sub-index passed is 0.
        if (this.adapter.itemListener != null) {
            this.adapter.itemListener.onItemClick(1, this.holder, this.itemPosition, this.comment, 0);
        }
    }
}
