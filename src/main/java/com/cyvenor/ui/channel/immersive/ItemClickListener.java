/*
 * Forwards a tap on a whole reply row to the adapter's item listener with code 7; setUI attaches
 * it only to rows after position 0.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class ItemClickListener implements View.OnClickListener {
    final ImmersiveCommentReplyAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    ItemClickListener(ImmersiveCommentReplyAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is dropped; the final 0 fills the slot where image taps
        // pass an index.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(7, holder, itemPosition, comment, 0);
        }
    }
}
