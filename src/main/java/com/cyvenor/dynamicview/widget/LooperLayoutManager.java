/*
 * Implements a horizontal-only RecyclerView layout manager that can scroll endlessly by wrapping
 * from the last adapter position back to the first, and the reverse. onLayoutChildren places items
 * left to right from position 0 until the width is filled. Each scroll then goes through
 * scrollHorizontallyBy: fillHorizontally adds at most one view at the edge being revealed and says
 * how far to move, all children are shifted by that amount, and views that left the screen are
 * recycled. The looping flag is read only while scrolling; it turns off wrapping and makes the two
 * ends clamp.
 */
package com.cyvenor.dynamicview.widget;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

/**
 * 类说明 可无限循环横向滑动的LayoutManager
 *
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {
    private static final String LOG_TAG = "LooperLayoutManager";
    /**
     * Defaults to true; setLooping takes effect on the next scroll and does not trigger a
     * relayout.
     */
    private boolean looping = true;

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
    //开启横向滑动
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
    //关闭纵向滑动
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //判断是否有子项或者为预布局
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }
        //将当前的View全部分离放到一个临时的缓存区，将来还可以直接使用，可以提高效率
        detachAndScrapAttachedViews(recycler);
        //布局子View
        int offsetX = 0;
        for (int i = 0; i < getItemCount(); i++) {
            //获取将展示的View
            View view = recycler.getViewForPosition(i);
            //将子View添加进来
            addView(view);
            //通知测量view的margin值
            measureChildWithMargins(view, 0, 0);
            //对子Item进行布局
            int width = getDecoratedMeasuredWidth(view);
            layoutDecorated(view, offsetX, 0, offsetX + width, getDecoratedMeasuredHeight(view));
            offsetX += width;
            //超出屏幕不再继续布局子View
            if (offsetX > getWidth()) {
                break;
            }
        }
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // RecyclerView treats the returned value as the distance consumed; returning 0 stops the
        // scroll, which happens at a non-looping end that is already flush with the edge.
        int rollFill = fillHorizontally(dx, recycler, state);  //填充子View
        if(rollFill==0){
            return 0;
        }
        // Children move opposite to dx: a positive dx (finger moving left) shifts content to the
        // left.
        offsetChildrenHorizontal(-rollFill);
        // Removal runs after the shift, so it judges each view by its position after the move.
        removeInvisibleViews(dx, recycler, state);  //移除界面外的View
        return rollFill;
    }

    /**
     * 填充子View
     *
     * @param dx
     * @param recycler
     * @param state
     */
    private int fillHorizontally(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // For a positive dx only the rightmost child matters; with no children it returns 0 and
        // nothing scrolls.
        if (dx > 0) { // left --> right 从左往右滑(手指从右向左滑动)
            View lastView;
            lastView = getChildAt(getChildCount() - 1);
            if (lastView == null) {
                return 0;
            }
            int lastPosition = getPosition(lastView);
            if (!looping && lastPosition == getItemCount() - 1) {
                // At the last item without looping, the scroll is cut to how far the last view
                // still sticks out past the right edge: width 1080, right edge 1200 and dx 200
                // give min(200, 120) = 120, and a flush view gives 0.
                return Math.min(dx, Math.max(0, lastView.getRight() - getWidth()));
            }
            // At most one view is appended per call, and only when the rightmost view's right edge
            // lies inside the width, measured before this scroll's shift.
            if (lastView.getRight() < getWidth()) { //最后一个View右侧不完全，需要补充
                View scrap;
                // At the last position with looping on, position 0 is appended after it, which
                // produces the endless wrap.
                if (lastPosition == getItemCount() - 1) { //循环滑动
                    if (looping) {
                        scrap = recycler.getViewForPosition(0);
                    } else {
                        return 0;
                    }
                } else {
                    scrap = recycler.getViewForPosition(lastPosition + 1);
                }
                if (null == scrap) {
                    return dx;
                }
                addView(scrap);  //添加子View
                measureChildWithMargins(scrap, 0, 0);
                int w = getDecoratedMeasuredWidth(scrap);
                int h = getDecoratedMeasuredHeight(scrap);
                // The new view is placed flush against the right edge of the current last view, at
                // top 0.
                layoutDecorated(scrap, lastView.getRight(), 0, w + lastView.getRight(), h);
            }
        } else { // right --> left 从右往左滑(手指从左向右滑动)
            View first;
            first = getChildAt(0);
            if (first == null) {
                return 0;
            }
            int firstPos = getPosition(first);
            if (!looping && firstPos == 0) {
                // This mirrors the clamp for the start; dx is negative here, so max keeps the
                // smaller move: a first view at left -50 with dx -80 gives max(-80, -50) = -50,
                // and a first view at left 0 gives 0.
                return Math.max(dx, Math.min(0, first.getLeft()));
            }

            // A view is prepended when the first child's left edge is at or to the right of 0,
            // meaning there is a gap on the left.
            if (first.getLeft() >= 0) {  //第一个View左侧不完全，需要补充
                View scrap;
                if (firstPos == 0) { //循环滑动
                    if (looping) {
                        // From position 0, looping wraps around to the last adapter position.
                        scrap = recycler.getViewForPosition(getItemCount() - 1);
                    } else {
                        return 0;
                    }
                } else {
                    scrap = recycler.getViewForPosition(firstPos - 1);
                }
                if (null == scrap) {
                    return 0;
                }
                // Adding at index 0 keeps child order the same as screen order, which
                // fillHorizontally relies on when it reads getChildAt(0) and the last child.
                addView(scrap, 0);  //添加子View

                measureChildWithMargins(scrap, 0, 0);
                int w = getDecoratedMeasuredWidth(scrap);
                int h = getDecoratedMeasuredHeight(scrap);
                layoutDecorated(scrap, first.getLeft() - w, 0, first.getLeft(), h);
            }
        }
        // Outside the clamped cases, the full dx is reported as consumed.
        return dx;
    }

    /**
     * 移除界面外的View
     *
     * @param dx       滑动的偏移量
     * @param recycler
     * @param state
     */
    private void removeInvisibleViews(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only views entirely past the edge that content moves toward are recycled: a right edge
        // below 0 when dx is positive, a left edge beyond the width otherwise.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (null == child) {
                continue;
            }
            if (dx > 0) {  // left --> right  从左向右滑(手指从右向左滑动)
                if (child.getRight() < 0) {
                    removeAndRecycleView(child, recycler);
                    Log.d(LOG_TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                }
            } else { // right --> left  从右向左滑(手指从左向右滑动)
                if (child.getLeft() > getWidth()) {
                    removeAndRecycleView(child, recycler);
                    Log.d(LOG_TAG, "循环: 移除 一个view  childCount=" + getChildCount());
                }
            }
        }
    }
}
