/*
 * Long-click handler that calls the adapter's itemListener.onItemLongClick with code 12, the
 * captured holder, position and comment, and 0 as the last argument.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterLongClickCode12D implements View.OnLongClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    /**
     * The position stored here is what the listener receives, even if the row later moves; it is
     * not read again when the long click happens.
     */
    ChatRoomHostCommentListAdapterLongClickCode12D(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClick(12 ,holder, itemPosition, comment, 0);
        }
        // Always returns false, leaving the long click marked as not consumed.
        return false;
    }
}
