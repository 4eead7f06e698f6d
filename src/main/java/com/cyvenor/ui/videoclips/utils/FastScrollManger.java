/*
 * A linear layout manager whose smooth scroll is timed as if the distance were at most 3000
 * pixels, so a jump across many rows ends about as fast as a 3000-pixel scroll.
 */
package com.cyvenor.ui.videoclips.utils;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class FastScrollManger extends LinearLayoutManager {

    public FastScrollManger(Context context) {
        super(context);
    }

    public FastScrollManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller mLinearSmoothScroller =
        new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction comes from this layout manager, so the scroller follows its
                // orientation and reverse-layout setting.
                return FastScrollManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            // Caps the distance used for timing so long scrolls stay fast
            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Example: dx 5000 is timed as 3000, while dx 1200 passes through unchanged.
                return super.calculateTimeForScrolling(dx > 3000 ? 3000 : dx);
            }
        };
        // The scroller drives itself toward this position through the vector computed above.
        mLinearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(mLinearSmoothScroller);
    }
}
