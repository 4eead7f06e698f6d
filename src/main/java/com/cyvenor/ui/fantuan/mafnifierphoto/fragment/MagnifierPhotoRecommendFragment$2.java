/*
 * Scroll listener for the recommend list that asks the fragment for an exposure report of type 2
 * whenever scrolling comes to rest; onScrolled adds nothing to the base class.
 */
package com.cyvenor.ui.fantuan.mafnifierphoto.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class MagnifierPhotoRecommendFragment$2 extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final MagnifierPhotoRecommendFragment fragment;

    MagnifierPhotoRecommendFragment$2(MagnifierPhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onScrollStateChanged(@NonNull RecyclerView recyclerview, int newState) {
        super.onScrollStateChanged(recyclerview, newState);
        // Only the idle state triggers a report, so a drag or fling reports once after it stops
        // rather than during motion.
        if (newState == RecyclerView.SCROLL_STATE_IDLE)
            fragment.sendShowEvent(2);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerview, int dx, int dy) {
        super.onScrolled(recyclerview, dx, dy);
    }
}
