/*
 * Scroll listener for FantuanSelectFragment that calls sendShowEvent(2) each time the list comes
 * to rest. onScrolled only calls super, so scrolling itself reports nothing.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.v7.widget.RecyclerView;

class FantuanSelectFragment$5 extends RecyclerView.OnScrollListener
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$5(final FantuanSelectFragment fragment) {
        super();
        this.this$0 = fragment;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Drags and flings report nothing until they stop.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Every return to idle sends one event, so separate scrolls each report again.
            this.this$0.sendShowEvent(2);
        }
    }
}
