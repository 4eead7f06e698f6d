/*
 * Click handler that passes code 12, the holder, position and comment it was built with, and 0 as
 * the last argument to the adapter's itemListener.onItemClick.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterClickCode12B implements View.OnClickListener {

    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterClickCode12B(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // If the adapter has no itemListener the click is dropped; otherwise the values captured
        // at construction are passed on unchanged.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(12 ,holder, itemPosition, comment , 0);
        }
    }
}
