/*
 * Click handler that forwards to the adapter's itemListener.onItemClick with code 11, its captured
 * holder, position and comment, and 0 as the last argument.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterClickCode11 implements View.OnClickListener {

    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterClickCode11(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // adapter.itemListener is read at click time, so with no listener the click is ignored; a
        // null adapter would throw NullPointerException here.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(11 ,holder, itemPosition, comment, 0);
        }
    }
}
