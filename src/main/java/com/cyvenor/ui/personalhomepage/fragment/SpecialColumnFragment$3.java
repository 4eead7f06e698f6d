/*
 * Scroll listener that reports exposure of the visible column rows each time scrolling comes to
 * rest, tagging the report with source type "2".
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

class SpecialColumnFragment$3 extends RecyclerView.OnScrollListener {

    final SpecialColumnFragment fragment;

    SpecialColumnFragment$3(SpecialColumnFragment arg1) {
        super();
        this.fragment = arg1;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the idle state counts, so a fling reports once when it stops rather than for every
        // intermediate frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.fragment.showSourceType = "2";
            this.fragment.sendShowEvent();
        }
    }
}
