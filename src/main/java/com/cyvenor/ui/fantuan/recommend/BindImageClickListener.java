/*
 * Forwards a tap on one cell of a post's image grid to the recommend adapter's item click
 * listener. It passes event code 5, the cell's view holder, the post's row position and item (read
 * from the owning image adapter), and the cell's index.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;

class BindImageClickListener implements View.OnClickListener {
    final CommonViewHolder holder;
    final int position;
    final FeedImageListAdapter owner;

    BindImageClickListener(FeedImageListAdapter owner, CommonViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when no listener has been set on the parent adapter.
        if (owner.adapter.itemClickListener != null) {
            owner.adapter.itemClickListener.onItemClick(5, holder, owner.itemPosition, owner.item, position);
        }
    }
}
