/*
 * Lets the user drag the layout's first child within the padded bounds. On release it slides the
 * child to the left or right side, depending on which half its left edge is in. Touches go to a
 * ViewDragHelper, whose callback captures only that child, clamps its position and starts a settle
 * animation that computeScroll advances. The child is placed at the bottom-right only when the
 * layout's own bounds change or forceOnceLayout asks for it, so other relayouts keep the dragged
 * position.
 */
package com.rallerel.imgo.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.ScreenUtil;

/**
 * 支持拖放子视图并自动贴边的布局
 */
public class DragContainerLayout extends RelativeLayout {

    private ViewDragHelper mTopViewDragHelper;//拖放帮助类

    private View mDrawerView; //被拖的视图

    private Context mContext;

    /**
     * Set on capture and cleared on release; onTouchEvent returns it, so touches that miss the
     * first child are not consumed.
     */
    private boolean misDraging = false; //标记是否正在拖动

    private boolean mustLayout = false; // 强制要求重新布局


    public DragContainerLayout(Context context) {
        super(context);
        init(context);
    }

    public DragContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @Override
    public void computeScroll() {
        // continueSettling stays true while the settle animation runs; invalidate triggers another
        // draw, which calls computeScroll again.
        if (mTopViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mTopViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTopViewDragHelper.processTouchEvent(event);
        return misDraging;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return super.generateLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(mContext, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The drag target is the child at index 0 after each measure, or null when there are no
        // children.
        mDrawerView = getChildAt(0);
    }

    /**
     * Gives fixed values for a few exact screen pixel heights, and 0 for any other height or a
     * null context.
     */
    private int justFloatHeight() {
        int height = 0;
        if (mContext != null) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            switch (dm.heightPixels) {
                case 960:
                    height = 135;
                    break;
                case 1280:
                    height = 185;
                    break;
                case 2560:
                    height = 325;
                    break;
                case 2960:
                    height = 320;
                    break;
                case 854:
                    height = 128;
                    break;
            }
        }
        return height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // changed reflects this layout's own bounds, so the requestLayout calls made while
        // dragging arrive with both false and leave the child where it was dragged.
        if (changed || mustLayout) {
            int screenH = ScreenUtil.getScreenHeight(mContext);
            LayoutParams te = (LayoutParams) mDrawerView.getLayoutParams();
            // Anchored to the screen height, not b: with r 1080, screenH 1920, a 150x150 child and
            // margins right 20, bottom 40, the result is 910, 1730, 1060, 1880 as left, top,
            // right, bottom.
            mDrawerView.layout(r - mDrawerView.getMeasuredWidth() - te.rightMargin,
                    screenH - mDrawerView.getMeasuredHeight() - te.bottomMargin,
                    r - te.rightMargin,
                    screenH - te.bottomMargin);
            mustLayout = false;
        }
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        mTopViewDragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelperCallBack());
        mTopViewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);
    }

    private class ViewDragHelperCallBack extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child == mDrawerView) {
                misDraging = true;
                return true;
            }
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, final int pointerId) {
            // Top-edge tracking is on, so a drag that starts at the top edge captures the first
            // child even if the touch is elsewhere.
            mTopViewDragHelper.captureChildView(mDrawerView, pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // With width 1080, a 200-wide child and no padding, left is kept in 0..880, so -30
            // becomes 0 and 950 becomes 880.
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - child.getWidth() - leftBound;
            int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight() - topBound;
            int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            misDraging = false;
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - releasedChild.getWidth() - leftBound;

            // With width 1080 and a 200-wide child, centerStart is 440: a left of 300 settles at
            // leftBound, 500 settles at rightBound, and the top stays the same.
            final int centerStart = (getWidth() - releasedChild.getWidth()) / 2;
            int finalLeft = releasedChild.getLeft() <= centerStart ? leftBound : rightBound;
            mTopViewDragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            requestLayout();
        }

        /**
         * A non-zero range lets the helper begin a drag once touch slop is passed; every other
         * child reports 0.
         */
        @Override
        public int getViewVerticalDragRange(View child) {
            return mDrawerView == null || mDrawerView != child ? 0
                    : mDrawerView.getHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mDrawerView == null || mDrawerView != child ? 0
                    : mDrawerView.getWidth();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }
    }

    /**
     * Makes the next layout pass return the child to the bottom-right even if the bounds have not
     * changed.
     */
    public void forceOnceLayout() {
        mustLayout = true;
        requestLayout();
    }




}
