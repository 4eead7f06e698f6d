/*
 * Forwards a tap on the main comment's share area to the adapter's item listener with code 8; only
 * the row at position 0 gets it.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ShareClickListener implements View.OnClickListener {
    final ImmersiveCommentReplyAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    ShareClickListener(ImmersiveCommentReplyAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up on each tap, so a null listener simply drops it.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(8, holder, itemPosition, comment, 0);
        }
    }
}
