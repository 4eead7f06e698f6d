/*
 * Decides, for a vertical linear list, whether one item's animation should run, based on how much
 * of the item's height lies inside the list.
 */
package com.cyvenor.noah.module_main.controlAnimation.scrollListener;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.noah.module_main.controlAnimation.scrollListener.base.LinearControlAnimatedScrollListener;

public class VerticalControlAnimatedScrollListener extends LinearControlAnimatedScrollListener {
    @Override
    protected void updateItemAt(RecyclerView recyclerView, int index) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            // The item plays only while its top is no more than half the item's height above the
            // list and at least half its height above the list's bottom edge.
            if (holder.itemView.getTop() >= -holder.itemView.getHeight() / 2 && holder.itemView.getTop() <= recyclerView.getHeight() - holder.itemView.getHeight() / 2) {
                showHolder(holder);
            } else {
                hideHolder(holder);
            }
        }
    }
}
