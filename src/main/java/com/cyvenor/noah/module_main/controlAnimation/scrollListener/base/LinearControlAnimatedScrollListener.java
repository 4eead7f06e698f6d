/*
 * Walks the visible positions of a LinearLayoutManager list, including a GridLayoutManager one,
 * for the base listener. updateVisibleItems sends only the edge positions through the subclass's
 * updateItemAt test and starts the inner ones directly. In a plain linear list the edge positions
 * are the first and last; in a grid they are the first and last rows. hideVisibleItems stops every
 * visible holder, and other layout managers are ignored.
 */
package com.cyvenor.noah.module_main.controlAnimation.scrollListener.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LinearControlAnimatedScrollListener extends ControlAnimatedScrollListener {
    @Override
    public void updateVisibleItems(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                /*处于中间位置的View可见性是100%，showHolder，处于边界位置的View可见性只有部分可见，所以updateItemAt*/
                for (int i = linearLayoutManager.findFirstVisibleItemPosition(); i <= linearLayoutManager.findLastVisibleItemPosition(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (!(linearLayoutManager instanceof GridLayoutManager)) {
                        if (i == linearLayoutManager.findFirstVisibleItemPosition() || i == linearLayoutManager.findLastVisibleItemPosition()) {
                            updateItemAt(recyclerView, i);
                        } else {
                            showHolder(holder);
                        }
                    } else {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) linearLayoutManager;
                        // A position is at the edge if it lies within one span count of either
                        // end; with 3 spans, first 6 and last 17, positions 6–8 and 15–17 are
                        // tested, and 9–14 are shown directly.
                        if (i < gridLayoutManager.findFirstVisibleItemPosition() + gridLayoutManager.getSpanCount() || i > gridLayoutManager.findLastVisibleItemPosition() - gridLayoutManager.getSpanCount()) {
                            updateItemAt(recyclerView, i);
                        } else {
                            showHolder(holder);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void hideVisibleItems(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Every holder from the first to the last visible position is stopped without a
                // geometry test, and null holders are skipped inside hideHolder.
                for (int i = linearLayoutManager.findFirstVisibleItemPosition(); i <= linearLayoutManager.findLastVisibleItemPosition(); i++) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    hideHolder(holder);
                }
            }
        }
    }
}
