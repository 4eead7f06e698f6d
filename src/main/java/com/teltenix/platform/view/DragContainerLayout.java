/*
 * Lets the first child be dragged around inside this layout's padding and, on release, snaps it to
 * the left or right edge, whichever side of the midline it is on. Touches pass to a ViewDragHelper
 * through onInterceptTouchEvent and onTouchEvent, and computeScroll drives the snap animation
 * frame by frame. onMeasure records child 0 as the draggable view. onLayout then places it at the
 * right edge, 170dp from the top, but only when the container's bounds change. The callback sets
 * and clears misDraging, which decides whether onTouchEvent consumes the gesture.
 */
package com.teltenix.platform.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvivel.mgutil.DensityUtil;

/**
 * @descr 画中画中 可以拖动到四边
 */

public class DragContainerLayout extends RelativeLayout {

    /**
     * Created in init by every constructor, so it is non-null before any touch, scroll or layout
     * callback uses it.
     */
    private ViewDragHelper mTopViewDragHelper;
    private View mDrawerView;
    private Context mContext;
    // drag status: true = in dragging; false = not in dragging.
    private boolean misDraging;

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
        // continueSettling(true) moves the released child one step toward its snap target;
        // invalidate schedules another computeScroll, so the loop runs until settling finishes.
        if (mTopViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper starts intercepting once a press on the captured view moves past touch slop,
        // so taps on the child still reach the child itself.
        final boolean shouldIntercept = mTopViewDragHelper.shouldInterceptTouchEvent(ev);
        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // processTouchEvent runs before the return, so an ACTION_DOWN on the drawer calls
        // tryCaptureView and sets misDraging first. A touch elsewhere returns false and the rest
        // of that gesture is not delivered here.
        mTopViewDragHelper.processTouchEvent(ev);
        return misDraging;
    }

    @Override
    protected RelativeLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without their own params fill the whole container.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return super.generateLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // RelativeLayout params are built from XML attributes here, so margins such as the
        // rightMargin read in onLayout are kept.
        return new LayoutParams(mContext, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The draggable view is whatever child sits at index 0 when measuring happens; onLayout
        // and the drag callbacks all depend on this field.
        mDrawerView = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            // Fixed top offset of 170dp, converted to pixels for the current screen density.
            int offetralTop = DensityUtil.dip2px(mContext, 170.0F);
            LayoutParams params = (LayoutParams) mDrawerView.getLayoutParams();
            // Coordinates are relative to this layout, since r - l is its width. Example: width
            // 1080, child 300 wide, rightMargin 20 gives left 760 and right 1060. Because this
            // runs only when changed is true, the requestLayout calls made during a drag leave the
            // dragged position untouched.
            mDrawerView.layout(r - l - mDrawerView.getMeasuredWidth() - params.rightMargin,
                    offetralTop, r - l - params.rightMargin, mDrawerView.getMeasuredHeight() + offetralTop);
        }
    }

    private void init(Context context) {
        mContext = context;
        // A sensitivity of 1f keeps the helper's default touch slop.
        mTopViewDragHelper = ViewDragHelper.create(this, 1f, new DrawerDragCallback());
        // Drags starting at the top edge reach onEdgeDragStarted, which captures the drawer even
        // when the finger is not on it.
        mTopViewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);  // 检测顶部边缘拖动
    }

    private class DrawerDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            /** 检测特定子View拖动 */
            if (child == mDrawerView) {
                // Capturing marks the drag as active so onTouchEvent keeps consuming the gesture.
                misDraging = true;
                return true;
            }
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // Captures the drawer for the pointer that began the top-edge drag.
            mTopViewDragHelper.captureChildView(mDrawerView, pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - child.getWidth() - leftBound;
            // Keeps the child horizontally between the left padding and width minus child width
            // minus left padding. Example: width 1080, child 300, padding 0 limits left to 0..780.
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight() - topBound;
            // Same clamp on the vertical axis, using the top padding for both bounds.
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Clearing the flag on release means later touches outside the drawer are not
            // consumed.
            misDraging = false;
            final int childWidth = releasedChild.getWidth();
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - releasedChild.getWidth() - leftBound;
            int finalLeft;

            // 自动吸附到最左边或者最右边
            if (releasedChild.getLeft() <= (getWidth() - childWidth) / 2) {
                //当前view未超过中线，归位到left
                finalLeft = leftBound;
            } else {
                // The split point is (width - childWidth) / 2. Example: (1080 - 300) / 2 = 390, so
                // a left of 390 snaps to leftBound and a left of 391 snaps to rightBound.
                finalLeft = rightBound;
            }

            // The vertical position is kept and only the horizontal edge changes; invalidate
            // starts the computeScroll loop that animates the move.
            mTopViewDragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Relayout during a drag does not reset the drawer, because onLayout repositions it
            // only when the container bounds change.
            requestLayout();  // 拖动过程中使每次布局执行
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            boolean isDrag = mDrawerView != null && (mDrawerView == child);
            // A non-zero range lets the helper treat movement past touch slop on the drawer as a
            // drag; any other child gets 0.
            return isDrag ? mDrawerView.getHeight() : 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            boolean isDrag = mDrawerView != null && (mDrawerView == child);
            // Horizontal counterpart of the vertical range: the drawer's width for the drawer, 0
            // for anything else.
            return isDrag ? mDrawerView.getWidth() : 0;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }
    }
}
