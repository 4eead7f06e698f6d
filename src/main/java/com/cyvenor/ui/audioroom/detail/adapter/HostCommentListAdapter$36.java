/*
 * Click listener that calls the adapter's itemListener.onItemClick with code 2, the captured
 * holder, a fixed position of 0, the captured comment and 0, skipping the call when no listener is
 * set.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$36 implements View.OnClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$comment;

    HostCommentListAdapter$36(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.itemListener != null) {
            // The position is always 0 here, so the comment object is the only thing that tells
            // the receiver which entry was clicked.
            this.this$0.itemListener.onItemClick(2, this.val$holder, 0, this.val$comment, 0);
        }
    }
}
