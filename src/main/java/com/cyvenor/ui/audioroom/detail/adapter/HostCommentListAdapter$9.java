/*
 * Click listener for a comment row that sends code 11, the captured holder, position and comment,
 * and 0 to the adapter's itemListener.onItemClick, skipping the call if no listener is set.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$9 implements View.OnClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$item;
    final /* synthetic */ int val$itemPosition;

    /**
     * The position is kept exactly as passed, so it goes stale if rows are added or removed after
     * binding.
     */
    HostCommentListAdapter$9(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = i;
        this.val$item = comment;
    }

    @Override
    public void onClick(View view) {
        // Code 11 here, as for any other listener that sends it, reaches the receiver through
        // onItemClick.
        if (this.this$0.itemListener != null) {
            this.this$0.itemListener.onItemClick(11, this.val$holder, this.val$itemPosition,
                    this.val$item, 0);
        }
    }
}
