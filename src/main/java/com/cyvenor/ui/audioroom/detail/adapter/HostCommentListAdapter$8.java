/*
 * Long-press listener that passes code 12, the holder, position and comment captured at creation,
 * and 0 to the adapter's itemListener.onItemLongClick when a listener is attached.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;

class HostCommentListAdapter$8 implements View.OnLongClickListener {
    final /* synthetic */ HostCommentListAdapter this$0;
    final /* synthetic */ CommonViewHolder val$holder;
    final /* synthetic */ CommentEntity.Data.Comment val$item;
    final /* synthetic */ int val$itemPosition;

    /**
     * All four values are fixed at creation; the stored position is the index at that moment and
     * is not recomputed when pressed.
     */
    HostCommentListAdapter$8(HostCommentListAdapter hostCommentListAdapter,
            CommonViewHolder commonViewHolder, int i, CommentEntity.Data.Comment comment) {
        this.this$0 = hostCommentListAdapter;
        this.val$holder = commonViewHolder;
        this.val$itemPosition = i;
        this.val$item = comment;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.this$0.itemListener != null) {
            this.this$0.itemListener.onItemLongClick(12, this.val$holder, this.val$itemPosition,
                    this.val$item, 0);
        }
        // false reports the long press as unhandled, so the view's normal click may still follow
        // on release.
        return false;
    }
}
