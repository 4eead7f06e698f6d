/*
 * A LinearLayoutManager, vertical by default, that makes smoothScrollToPosition move at a fixed
 * pace of 0.2 ms per pixel and stop with the target's top edge a set offset below the list's top
 * edge. setSnapOffset and setScrollable only store values, which the inner scroller and
 * canScrollVertically read later. So a new offset applies to every smooth scroll started after the
 * call.
 */
package com.cyvenor.ui.videoclips.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 固定平滑滚动速度、可设置吸附偏移量并可禁止纵向滚动的LinearLayoutManager
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Pixels added after aligning the target's start to the container's start. A positive value
     * leaves the item that far past the start edge.
     */
    private int snapOffset = 0;
    /**
     * When false, user drags cannot scroll vertically.
     */
    private boolean scrollable = true;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSnapOffset(int offset) {
        this.snapOffset = offset;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call, so each one reads the current snapOffset.
        LinearSmoothScroller linearSmoothScroller =
                new FixedSpeedSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    private class FixedSpeedSmoothScroller extends LinearSmoothScroller {

        private Context context;

        FixedSpeedSmoothScroller(Context context) {
            super(context);
            this.context = context;
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Gives the direction toward targetPosition by delegating to the enclosing manager.
            return ScrollSpeedLinearLayoutManger.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        /**
         * snapPreference is ignored. With boxStart 0, viewStart 300 and snapOffset 50 the result
         * is -250, which moves the item up 250 px and leaves its top 50 px below the container's
         * top.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // 目标项的起点对齐到容器起点，再加上偏移量
            return boxStart - viewStart + snapOffset;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // This value is milliseconds per pixel and does not scale with displayMetrics, so 1000
            // px takes about 200 ms on any screen density.
            return 0.2f;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }


    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must allow scrolling, so horizontal managers stay unscrollable on this axis
        // whatever the flag is.
        return scrollable && super.canScrollVertically();
    }
}
