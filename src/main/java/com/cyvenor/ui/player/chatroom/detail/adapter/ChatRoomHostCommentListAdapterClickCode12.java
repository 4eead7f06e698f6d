/*
 * Click handler that sends code 12, its captured holder, position and comment, and 0 as the last
 * argument to the adapter's itemListener.onItemClick.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterClickCode12 implements View.OnClickListener {

    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterClickCode12(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when no listener is set; the listener is looked up on every click rather
        // than kept in this handler.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(12 ,holder, itemPosition, comment, 0);
        }
    }
}
