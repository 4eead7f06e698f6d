/*
 * Hides the row's action bar with the collapse animation and clears the expanded row, then asks
 * the adapter to like the comment.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.CommentsData;

final class CommentLikeClickListener implements View.OnClickListener {
    final CommentHolder holder;
    final CommentAdapter2 adapter;
    final CommentsData.CommentInfo comment;

    CommentLikeClickListener(CommentAdapter2 adapter, CommentHolder holder, CommentsData.CommentInfo comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        holder.actionLayout.setVisibility(View.INVISIBLE);
        holder.actionLayout.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.scale_collapse));
        // No refresh is needed here, because the bar is already hidden and -1 keeps it hidden on
        // the next bind; likeComment ignores comments already liked.
        adapter.expandedPosition = -1;
        adapter.likeComment(comment);
    }
}
