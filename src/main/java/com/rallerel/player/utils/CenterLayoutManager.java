/*
 * Smooth-scrolls a linear list so that the target item's centre lines up with the centre of the
 * RecyclerView, unless the public dis value fixes the offset instead.
 */
package com.rallerel.player.utils;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class CenterLayoutManager extends LinearLayoutManagerWrapper {

    /**
     * When non-zero, this value is returned as the offset for every smooth scroll in place of the
     * centring value; 0 means centre.
     */
    public int dis;

    public CenterLayoutManager(Context context) {
        super(context);
    }

    @WithTryCatchRuntime
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // A null view or state, or a negative position, is ignored and no scroll starts.
        if (recyclerView == null || state == null || position < 0) return;
        CenterSmoothScroll smoothScroller = new CenterSmoothScroll(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class CenterSmoothScroll extends LinearSmoothScroller {

        CenterSmoothScroll(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            if (dis != 0) return dis;
            // Parent centre minus item centre: box 0..1000 and item 100..300 give 500 - 200 = 300
            // pixels.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 100 ms per inch of travel; at 480 dpi that is about 0.21 ms per pixel.
            return 100F / displayMetrics.densityDpi;
        }
    }
}
