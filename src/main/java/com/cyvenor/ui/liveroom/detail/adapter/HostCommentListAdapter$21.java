/*
 * Forwards a tap to the outer adapter's itemListener via onItemClick with code 7, the holder, row
 * position and comment captured at construction, and 0 as the last argument.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$21 implements View.OnClickListener {

    final HostCommentListAdapter this$0;

    final CommonViewHolder val$holder;

    final int val$itemPosition;

    final CommentEntity.Data.Comment val$comment;



    HostCommentListAdapter$21(HostCommentListAdapter this$0, CommonViewHolder commonViewHolder,
                              int position, CommentEntity.Data.Comment comment) {

        this.this$0 = this$0;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = position;
        this.val$comment = comment;

    }



    @Override

    public void onClick(View v) {

        // The listener is read at tap time, so one set after binding still fires, and with none
        // set the tap is ignored.
        if (this$0.itemListener != null) {

            this$0.itemListener.onItemClick(7, val$holder, val$itemPosition, val$comment, 0);

        }

    }

}
