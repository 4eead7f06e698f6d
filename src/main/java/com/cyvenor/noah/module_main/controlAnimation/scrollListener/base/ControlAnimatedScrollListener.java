/*
 * Turns RecyclerView scroll events into starting and stopping animations on AnimatedViewHolder
 * items. When a fling starts settling, every visible item is stopped. Any other new scroll state
 * re-checks the visible items. Each scroll step re-checks them too, unless the list is settling or
 * the host fragment is not visible. Subclasses choose which positions to walk and the per-item
 * visibility test.
 */
package com.cyvenor.noah.module_main.controlAnimation.scrollListener.base;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.noah.module_main.controlAnimation.AnimatedViewHolder;

public abstract class ControlAnimatedScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The host is optional; when it is null, the listener treats the page as visible.
     */
    private Fragment host;
    /**
     * Holds whether the latest scroll state was SETTLING, so onScrolled can skip work during a
     * fling.
     */
    private boolean settling;

    public void setHost(Fragment host) {
        this.host = host;
    }

    private boolean isVisible() {
        return host == null || host.isVisible();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Every state other than SETTLING, including DRAGGING as well as IDLE, takes the idle path
        // and re-checks the items.
        settling = newState == RecyclerView.SCROLL_STATE_SETTLING;
        if (settling) {
            handleSettling(recyclerView);
        } else {
            handleIdle(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (settling || !isVisible()) return;
        handleScrolled(recyclerView);
    }

    private void handleScrolled(RecyclerView recyclerView) {
        updateVisibleItems(recyclerView);
    }

    private void handleSettling(RecyclerView recyclerView) {
        hideVisibleItems(recyclerView);
    }

    private void handleIdle(RecyclerView recyclerView) {
        updateVisibleItems(recyclerView);
    }

    public abstract void updateVisibleItems(RecyclerView recyclerView);

    protected abstract void updateItemAt(RecyclerView recyclerView, int index);

    protected void showHolder(RecyclerView.ViewHolder holder) {
        // Starting needs a visible host, but stopping never does. Non-animated holders and null are
        // ignored.
        if (isVisible() && holder instanceof AnimatedViewHolder) {
            ((AnimatedViewHolder) holder).startAnimation();
        }
    }

    protected void hideHolder(RecyclerView.ViewHolder holder) {
        // A null holder, or one that is not an AnimatedViewHolder, fails the instanceof check and
        // is ignored.
        if (holder instanceof AnimatedViewHolder) {
            ((AnimatedViewHolder) holder).stopAnimation();
        }
    }

    public abstract void hideVisibleItems(RecyclerView recyclerView);
}
