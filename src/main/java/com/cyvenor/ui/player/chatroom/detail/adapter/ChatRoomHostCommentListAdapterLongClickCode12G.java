/*
 * Long-click handler that calls the adapter's itemListener.onItemLongClick with code 12, its
 * captured holder, position and comment, and 0 as the last argument.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterLongClickCode12G implements View.OnLongClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    /**
     * Values are stored once at construction, so the holder and position later reported are those
     * present when the handler was attached.
     */
    ChatRoomHostCommentListAdapterLongClickCode12G(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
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
        // The false result tells Android the long click was not consumed, in both the listener and
        // no-listener cases.
        return false;
    }
}
