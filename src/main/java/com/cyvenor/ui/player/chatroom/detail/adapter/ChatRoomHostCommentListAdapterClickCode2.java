/*
 * Click handler that calls the adapter's itemListener.onItemClick with code 2, its captured holder
 * and comment, and 0 for both position and last argument.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ChatRoomHostCommentListAdapterClickCode2 implements View.OnClickListener {

    final ChatRoomHostCommentListAdapter adapter;
    final CommonViewHolder holder;
    final CommentEntity.Data.Comment comment;
    ChatRoomHostCommentListAdapterClickCode2(ChatRoomHostCommentListAdapter adapter, CommonViewHolder holder, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            // No position is captured by this handler, so 0 is passed in its place, and the
            // listener is checked for null on each click.
            adapter.itemListener.onItemClick(2 ,holder, 0, comment , 0);
        }
    }
}
