/*
 * Decides, for a horizontal linear list, whether one item's animation should run, based on how
 * much of the item's width lies inside the list.
 */
package com.cyvenor.noah.module_main.controlAnimation.scrollListener;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.noah.module_main.controlAnimation.scrollListener.base.LinearControlAnimatedScrollListener;

public class HorizontalControlAnimatedScrollListener extends LinearControlAnimatedScrollListener {
    @Override
    protected void updateItemAt(RecyclerView recyclerView, int index) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            // The item plays only while at least a third of its width is on screen at each edge;
            // with an item 300px wide in a 1080px list, it plays while right ≥ 100 and left ≤ 980.
            if (holder.itemView.getRight() >= holder.itemView.getWidth() / 3 && holder.itemView.getLeft() <= recyclerView.getWidth() - holder.itemView.getWidth() / 3) {
                showHolder(holder);
            } else {
                hideHolder(holder);
            }
        }
    }
}
