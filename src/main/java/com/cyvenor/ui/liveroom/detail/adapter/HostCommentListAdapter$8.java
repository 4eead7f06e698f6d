/*
 * Passes a long press on a comment row to the adapter's itemListener with code 12, the captured
 * holder, position and comment, and a trailing 0.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$8 implements View.OnLongClickListener {
    final HostCommentListAdapter val$adapter;
    final CommentEntity.Data.Comment val$comment;
    final CommonViewHolder val$holder;
    final int val$itemPosition;

    /**
     * The four fields are final and fixed at construction, so they are not refreshed if the holder
     * is rebound to another comment.
     */
    HostCommentListAdapter$8(HostCommentListAdapter adapter, CommonViewHolder holder, int i, CommentEntity.Data.Comment comment) {
        this.val$adapter = adapter;
        this.val$holder = holder;
        this.val$itemPosition = i;
        this.val$comment = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        // The listener is looked up on the adapter at press time; without one, the press does
        // nothing.
        if (this.val$adapter.itemListener == null) {
            return false;
        }
        this.val$adapter.itemListener.onItemLongClick(12, this.val$holder, this.val$itemPosition, this.val$comment, 0);
        // Returning false in both branches reports the long press as not consumed.
        return false;
    }

}
