/*
 * Lets a RecyclerView share vertical drags with its parent. On each event it refreshes the first
 * and last visible positions from the layout manager, combining per-span results for staggered
 * grids. A down event forbids the parent from intercepting. A mainly vertical move lets the parent
 * intercept only when the finger moves down with the list at its top, or moves up with the list at
 * its bottom. isTop and isAtBottom expose the last results of those checks.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @desc 解决RecyclerView和外层容器的滑动冲突
 */

public class VerticalRecyclerView extends RecyclerView {
    private float downX;
    private float downY;
    private boolean mAtTop;
    private boolean mAtBottom;
    private int lastVisibleItemPosition;
    private int firstVisibleItemPosition;
    private int[] lastPositions;
    private int[] staggeredFirstPositions;

    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LayoutManager lm = getLayoutManager();
        // A layout manager must be set before any touch arrives.
        if (lm == null) {
            throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        // GridLayoutManager is tested first because it extends LinearLayoutManager.
        if (lm instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) lm).findLastVisibleItemPosition();
            firstVisibleItemPosition = ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            firstVisibleItemPosition = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
            // Arrays are allocated when first used and again whenever the span count changes.
            if (lastPositions == null || lastPositions.length != slm.getSpanCount()) {
                lastPositions = new int[slm.getSpanCount()];
                staggeredFirstPositions = new int[slm.getSpanCount()];
            }
            slm.findLastVisibleItemPositions(lastPositions);
            slm.findFirstVisibleItemPositions(staggeredFirstPositions);
            // Across spans, the largest last position and the smallest valid first position
            // describe the visible range.
            lastVisibleItemPosition = findMax(lastPositions);
            firstVisibleItemPosition = findMin(staggeredFirstPositions);
        }

        // true 时允许父View拦截事件
        boolean isScrollOrientation = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                // 通知父view进行滑动分发 RecyclerView的滑动不由父View拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float distance_x = ev.getX() - downX;
                float distance_y = ev.getY() - downY;
                //判断滚动方向 Math.abs() 绝对值
                if (Math.abs(distance_y) > Math.abs(distance_x)) {
                    // 垂直滚动
                    if (distance_y > 0) {
                        // 向下滚动
                        mAtTop = firstVisibleItemPosition == 0 && getChildAt(0).getTop() >= 0;
                        isScrollOrientation = mAtTop;
                    } else {
                        // 向上滚动
                        int visibleItemCount = lm.getChildCount();
                        int totalItemCount = lm.getItemCount();
                        // Example: 20 items, last visible 19, last child bottom ≤ view height → at
                        // bottom, so an upward drag goes to the parent.
                        mAtBottom = visibleItemCount > 0
                                && lastVisibleItemPosition >= totalItemCount - 1
                                && getChildAt(getChildCount() - 1).getBottom() <= getHeight();
                        isScrollOrientation = mAtBottom;
                    }
                }

                // Disallow is the inverse: the parent is blocked unless the list sits at the edge
                // the finger is moving toward.
                getParent().requestDisallowInterceptTouchEvent(!isScrollOrientation);
                break;
            }
            default: {
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns the largest entry; the array is assumed non-empty (one slot per span).
     */
    private int findMax(int[] array) {
        int max = array[0];
        for (int val : array) {
            if (val >= max) {
                max = val;
            }
        }
        return max;
    }

    /**
     * Skips negative entries, such as a span with no visible item. Example: [-1, 3, 1] → 1. If
     * every entry is negative, array[0] is returned.
     */
    private int findMin(int[] array) {
        int min = array[0];
        for (int val : array) {
            if (val >= 0 && (min < 0 || val < min)) {
                min = val;
            }
        }
        return min;
    }

    public boolean isTop() {
        return mAtTop;
    }

    public boolean isAtBottom() {
        return mAtBottom;
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }
}
