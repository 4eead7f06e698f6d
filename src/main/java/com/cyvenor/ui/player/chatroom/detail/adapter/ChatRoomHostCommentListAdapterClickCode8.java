/*
 * Click handler that calls the adapter's itemListener.onItemClick with code 8, its captured
 * holder, position and comment, and a last argument taken from the comment's isTop flag.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterClickCode8 implements View.OnClickListener {

    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterClickCode8(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            // The last argument is 0 when comment.isTop() is true and 1 otherwise, read at click
            // time; a null comment would throw NullPointerException here.
            adapter.itemListener.onItemClick(8 ,holder, itemPosition, comment, comment.isTop() ? 0 : 1);
        }
    }
}
