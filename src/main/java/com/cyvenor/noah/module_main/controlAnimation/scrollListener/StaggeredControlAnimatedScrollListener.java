/*
 * Starts and stops item animations in a StaggeredGridLayoutManager list for the base listener.
 * Both public methods first collect one first-visible and one last-visible position per span. They
 * turn these into one range of positions, from the lowest first to the highest last.
 * updateVisibleItems tests each holder in that range against the list's height, while
 * hideVisibleItems stops all of them. With any other layout manager, or a null list, both methods
 * do nothing.
 */
package com.cyvenor.noah.module_main.controlAnimation.scrollListener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.cyvenor.noah.module_main.controlAnimation.scrollListener.base.ControlAnimatedScrollListener;

public class StaggeredControlAnimatedScrollListener extends ControlAnimatedScrollListener {
    @Override
    public void updateVisibleItems(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The span position finders fill one slot per span, so both arrays are sized by
                // the span count.
                int[] staggeredGridFirstVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
                int[] staggeredGridLastVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(staggeredGridFirstVisibleItems);
                staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredGridLastVisibleItems);
                // The range starts at the lowest first-visible position over all spans.
                int firstVisibleItemPosition = staggeredGridFirstVisibleItems[0];
                for (int i = 1; i < staggeredGridLayoutManager.getSpanCount(); i++) {
                    firstVisibleItemPosition = Math.min(firstVisibleItemPosition, staggeredGridFirstVisibleItems[i]);
                }
                // The end of the range is the highest last-visible position over all spans; for
                // example, with firsts [4, 2] and lasts [9, 11] the loop below covers positions 2
                // to 11.
                int lastVisibleItemPosition = 0;
                for (int i = 0; i < staggeredGridLayoutManager.getSpanCount(); i++) {
                    lastVisibleItemPosition = lastVisibleItemPosition < staggeredGridLastVisibleItems[i] ? staggeredGridLastVisibleItems[i] : lastVisibleItemPosition;
                }
                // Because the spans interleave, the range can include positions that are off
                // screen in their own span, so each one is checked by its geometry in
                // updateItemAt.
                for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
                    updateItemAt(recyclerView, index);
                }
            }
        }
    }

    @Override
    public void hideVisibleItems(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] staggeredGridFirstVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
                int[] staggeredGridLastVisibleItems = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(staggeredGridFirstVisibleItems);
                staggeredGridLayoutManager.findLastVisibleItemPositions(staggeredGridLastVisibleItems);
                // This is the same range computation as in updateVisibleItems.
                int firstVisibleItemPosition = staggeredGridFirstVisibleItems[0];
                for (int i = 1; i < staggeredGridLayoutManager.getSpanCount(); i++) {
                    firstVisibleItemPosition = Math.min(firstVisibleItemPosition, staggeredGridFirstVisibleItems[i]);
                }
                int lastVisibleItemPosition = 0;
                for (int i = 0; i < staggeredGridLayoutManager.getSpanCount(); i++) {
                    lastVisibleItemPosition = lastVisibleItemPosition < staggeredGridLastVisibleItems[i] ? staggeredGridLastVisibleItems[i] : lastVisibleItemPosition;
                }
                for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
                    // No geometry check is made here: every holder in the range is stopped, and
                    // positions with no holder come back null, which hideHolder ignores.
                    hideHolder(recyclerView.findViewHolderForAdapterPosition(index));
                }
            }
        }
    }

    @Override
    protected void updateItemAt(RecyclerView recyclerView, int index) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            // The item plays only while no more than half its height is cut off at the top or the
            // bottom; for an item 400px tall in a 1600px list, its top must lie between -200 and
            // 1400.
            if (holder.itemView.getTop() >= -holder.itemView.getHeight() / 2 && holder.itemView.getTop() <= recyclerView.getHeight() - holder.itemView.getHeight() / 2) {
                showHolder(holder);
            } else {
                hideHolder(holder);
            }
        }
    }
}
