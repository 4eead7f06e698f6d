/*
 * Forwards a tap on a row's nickname to the adapter's item listener with code 1, the code the
 * avatar and level badge share.
 */
package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class NickNameClickListener implements View.OnClickListener {
    final ImmersiveCommentReplyAdapter adapter;
    final CommonViewHolder holder;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    NickNameClickListener(ImmersiveCommentReplyAdapter adapter, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter when tapped, so one set after binding still
        // applies.
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(1, holder, itemPosition, comment, 0);
        }
    }
}
