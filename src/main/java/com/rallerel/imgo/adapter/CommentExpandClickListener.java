/*
 * Toggles a comment row's action bar. A tap on the expanded row while its bar is visible plays the
 * collapse animation, hides the bar and clears expandedPosition. Any other tap makes this row the
 * expanded one, refreshes the list so other rows hide their bars, then animates this bar in
 * through collapseComment.
 */
package com.rallerel.imgo.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.rallerel.imgo.R;

final class CommentExpandClickListener implements View.OnClickListener {
    final CommentAdapter2 adapter;
    final int position;
    final CommentHolder holder;

    CommentExpandClickListener(CommentAdapter2 adapter, int position, CommentHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.expandedPosition == position && holder.actionLayout.getVisibility() == View.VISIBLE) {
            holder.actionLayout.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.scale_collapse));
            holder.actionLayout.setVisibility(View.INVISIBLE);
            adapter.expandedPosition = -1;
        } else {
            adapter.expandedPosition = position;
            adapter.notifyDataSetChanged();
            adapter.collapseComment(holder.root, holder.actionLayout);
        }
    }
}
