/*
 * Click handler that passes the code 1, its captured holder and comment, and 0 for both position
 * and last argument to the adapter's itemListener.onItemClick.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterClickCode1 implements View.OnClickListener {

    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterClickCode1(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on each click, so one set after binding is used, and when it is
        // null the click does nothing.
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(1 ,holder, 0, comment , 0);
        }
    }
}
