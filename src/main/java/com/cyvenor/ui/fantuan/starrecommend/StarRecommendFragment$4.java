/*
 * Scroll listener for the star recommend list that asks its fragment to queue a scroll-source
 * exposure report each time scrolling comes to rest.
 */
package com.cyvenor.ui.fantuan.starrecommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class StarRecommendFragment$4 extends RecyclerView.OnScrollListener {
    final StarRecommendFragment fragment;

    StarRecommendFragment$4(final StarRecommendFragment srf) {
        super();
        this.fragment = srf;
    }

    @WithTryCatchRuntime
    @Override
    public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state qualifies, so a drag followed by a fling yields one report rather
        // than one per state change.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.sendShowEvent(StarRecommendFragment.SHOW_SOURCE_SCROLL);
        }
    }
}
