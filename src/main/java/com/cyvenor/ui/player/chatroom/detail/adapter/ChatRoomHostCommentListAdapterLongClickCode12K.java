/*
 * Long-click handler that calls the adapter's itemListener.onItemLongClick with code 12, the
 * holder, position and comment it was built with, and 0 as the last argument.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterLongClickCode12K implements View.OnLongClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterLongClickCode12K(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        // When the adapter has no listener, the call is skipped and only the false return remains;
        // a null adapter would throw NullPointerException here.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClick(12 ,holder, itemPosition, comment, 0);
        }
        // Returning false reports the long click as not consumed, so default handling on the view
        // still runs.
        return false;
    }
}
