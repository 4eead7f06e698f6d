/*
 * Forwards a tap on the main comment's settings icon to the adapter's item listener with code 2;
 * setUI attaches it only at position 0.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class SettingsClickListener implements View.OnClickListener {
    final ImmersiveCommentReplyAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    SettingsClickListener(ImmersiveCommentReplyAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, nothing happens; the final 0 fills the slot that image taps use
        // for their index.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(2, holder, itemPosition, comment, 0);
        }
    }
}
