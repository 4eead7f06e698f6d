/*
 * Forwards a tap on the main comment's video cover to the adapter's item listener with code 4; it
 * is attached only for type 2 comments with a video.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class VideoClickListener implements View.OnClickListener {
    final ImmersiveCommentReplyAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    VideoClickListener(ImmersiveCommentReplyAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, the tap does nothing; the final 0 fills the image-index slot.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(4, holder, itemPosition, comment, 0);
        }
    }
}
