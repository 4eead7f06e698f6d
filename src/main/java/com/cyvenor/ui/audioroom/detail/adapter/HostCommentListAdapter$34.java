/*
 * Click listener for a comment row that, when the adapter's itemListener is set, forwards code 10
 * with the captured holder, position and comment, and a trailing 0 to onItemClick.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$34 implements View.OnClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$item;
    final /* synthetic */ int val$itemPosition;

    /**
     * The position is captured once, so a click reports the index from creation even if rows move
     * afterwards.
     */
    HostCommentListAdapter$34(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = i;
        this.val$item = comment;
    }

    @Override
    public void onClick(View view) {
        // A null listener makes the click a no-op instead of throwing.
        if (this.this$0.itemListener != null) {
            this.this$0.itemListener.onItemClick(10, this.val$holder, this.val$itemPosition,
                    this.val$item, 0);
        }
    }
}
