/*
 * Forwards a tap on a row's praise area to the adapter's item listener with code 5; the icon and
 * count are not changed here.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class PraiseClickListener implements View.OnClickListener {
    final ImmersiveCommentReplyAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    PraiseClickListener(ImmersiveCommentReplyAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, the tap does nothing; the final 0 fills the image-index slot.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(5, holder, itemPosition, comment, 0);
        }
    }
}
