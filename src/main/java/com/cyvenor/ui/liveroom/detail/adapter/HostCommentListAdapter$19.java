/*
 * Reports a long press on a comment row to the outer adapter's itemListener through
 * onItemLongClick with code 12, the captured holder, position and comment, and 0, if a listener is
 * set.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$19 implements View.OnLongClickListener {

    final HostCommentListAdapter this$0;

    final CommonViewHolder val$holder;

    final int val$itemPosition;

    final CommentEntity.Data.Comment val$comment;



    HostCommentListAdapter$19(HostCommentListAdapter this$0, CommonViewHolder commonViewHolder,
                              int position, CommentEntity.Data.Comment comment) {

        this.this$0 = this$0;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = position;
        this.val$comment = comment;

    }



    @Override

    public boolean onLongClick(View v) {

        if (this$0.itemListener != null) {

            this$0.itemListener.onItemLongClick(12, val$holder, val$itemPosition, val$comment, 0);

        }

        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // can still follow.
        return false;

    }

}
