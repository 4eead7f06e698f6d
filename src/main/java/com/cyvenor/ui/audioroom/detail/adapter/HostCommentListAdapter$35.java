/*
 * Click listener that passes code 1, the captured holder, a position of 0 and the captured
 * comment, plus 0, to the adapter's itemListener.onItemClick when a listener is set.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$35 implements View.OnClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$comment;

    HostCommentListAdapter$35(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.itemListener != null) {
            // No row position is kept, so 0 is sent in its place and the receiver must identify
            // the target by the comment alone.
            this.this$0.itemListener.onItemClick(1, this.val$holder, 0, this.val$comment, 0);
        }
    }
}
