/*
 * Long-click handler that passes code 12, the captured holder, position and comment, and 0 as the
 * last argument to the adapter's itemListener.onItemLongClick.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterLongClickCode12I implements View.OnLongClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    /**
     * The holder and position kept here are sent unchanged on every long click, whatever the row
     * shows at that time.
     */
    ChatRoomHostCommentListAdapterLongClickCode12I(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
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
        // False is returned whether or not the listener ran, so the long click is never reported
        // as consumed.
        return false;
    }
}
