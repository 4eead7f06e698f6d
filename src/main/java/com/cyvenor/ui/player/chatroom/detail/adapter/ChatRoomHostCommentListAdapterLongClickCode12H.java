/*
 * Long-click handler that forwards code 12, its stored holder, position and comment, and 0 as the
 * last argument to the adapter's itemListener.onItemLongClick when one is set.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterLongClickCode12H implements View.OnLongClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterLongClickCode12H(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener is fetched from the adapter at long-click time; if it is null nothing is
        // called and the method just returns.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClick(12 ,holder, itemPosition, comment, 0);
        }
        // Returning false leaves the long click unconsumed, so Android continues its normal
        // long-click processing.
        return false;
    }
}
