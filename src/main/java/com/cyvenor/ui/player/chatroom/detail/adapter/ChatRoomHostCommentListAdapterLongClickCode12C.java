/*
 * Long-click handler that sends code 12, its stored holder, position and comment, and 0 as the
 * last argument to the adapter's itemListener.onItemLongClick when a listener is set.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterLongClickCode12C implements View.OnLongClickListener {
    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterLongClickCode12C(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener is read at long-click time, so one assigned after this handler was made is
        // still called; a null one skips the call.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemLongClick(12 ,holder, itemPosition, comment, 0);
        }
        // Android reads false as not consumed and continues its own long-click processing for the
        // view.
        return false;
    }
}
