/*
 * Click handler that calls the adapter's itemListener.onItemClick with code 10, the holder,
 * position and comment captured at construction, and 0 as the last argument.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterClickCode10 implements View.OnClickListener {

    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    /**
     * itemPosition is fixed here and not read again on click, so the listener gets the position
     * the row had when this handler was made.
     */
    ChatRoomHostCommentListAdapterClickCode10(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(10 ,holder, itemPosition, comment, 0);
        }
    }
}
