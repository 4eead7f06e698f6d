/*
 * Forwards a tap on the main comment's reply area to the adapter's item listener with code 6; only
 * the row at position 0 gets it.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ReplyClickListener implements View.OnClickListener {
    final ImmersiveCommentReplyAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    ReplyClickListener(ImmersiveCommentReplyAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The listener is read when tapped, and a null listener makes the tap a no-op.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(6, holder, itemPosition, comment, 0);
        }
    }
}
