/*
 * Long-click handler that forwards code 12, its stored holder, position and comment, and 0 as the
 * last argument to the adapter's itemListener.onItemLongClick.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterLongClickCode12L implements View.OnLongClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    /**
     * The four values are captured once here; the position is not read again, so a moved row still
     * reports the position it had when attached.
     */
    ChatRoomHostCommentListAdapterLongClickCode12L(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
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
        // False is returned on every path, so Android never treats this long click as consumed.
        return false;
    }
}
