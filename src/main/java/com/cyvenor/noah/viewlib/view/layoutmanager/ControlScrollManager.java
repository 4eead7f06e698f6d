/*
 * A LinearLayoutManager with a switch for vertical scrolling and a custom smooth scroll. The
 * scrollEnabled flag is read only by canScrollVertically. Before a child is added or recycled, it
 * is taken out of any parent that is a ViewGroup but not a RecyclerView. smoothScrollToPosition
 * runs the inner scroller, which centres the target view in the box and moves at a fixed speed.
 */
package com.cyvenor.noah.viewlib.view.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cyvenor.noah.toolslib.log.Logger2;

public class ControlScrollManager extends LinearLayoutManager {
    /**
     * Defaults to true, so the manager scrolls like a plain LinearLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;

    public ControlScrollManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public void addView(View child, int index) {
        ViewParent parent = child.getParent();
        // A child still held by another ViewGroup is removed from that parent before the super
        // call attaches it. Children whose parent is a RecyclerView are left to the super
        // implementation.
        if (parent instanceof ViewGroup && !(parent instanceof RecyclerView)) {
            Logger2.e("addView already has a parent");
            ((ViewGroup) parent).removeView(child);
        }
        super.addView(child, index);
    }

    public void setScrollEnabled(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Only the vertical direction is gated; canScrollHorizontally is inherited unchanged.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is built for each request, using the RecyclerView's context.
        RecyclerView.SmoothScroller smoothScroller = new ControlSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void removeAndRecycleView(@NonNull View child, @NonNull RecyclerView.Recycler recycler) {
        ViewParent parent = child.getParent();
        // Same detach step as addView, applied before the view is handed to the recycler.
        if (parent instanceof ViewGroup && !(parent instanceof RecyclerView)) {
            Logger2.e("removeRecycleView already has a parent");
            ((ViewGroup) parent).removeView(child);
        }
        super.removeAndRecycleView(child, recycler);
    }

    private class ControlSmoothScroller extends LinearSmoothScroller {
        ControlSmoothScroller(Context context) {
            super(context);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer LinearLayoutManager, so the direction follows its orientation
            // and reverseLayout.
            return ControlScrollManager.this.computeScrollVectorForPosition(targetPosition);
        }

        // Scrolls so that the centre of the view meets the centre of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // snapPreference is ignored. Example: box 0..1000 and view 200..400 give 500 - 300 =
            // 200, moving the view 200 px. Integer division truncates odd spans.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The value is milliseconds per pixel and does not depend on density, so 1000 px takes
            // about 100 ms.
            return 0.1f;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
