package com.rallerel.imgo.swipebacklib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an activity's content and lets a drag that starts at a tracked edge slide it sideways;
 * once it has slid off the screen, the activity finishes (or, after setmIsFinish(true), the
 * listeners decide, from onScrollStateChange(STATE_IDLE, 1f)).
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

    /** Share of the width past which a released drag goes on to close the screen. */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int SCRIM_ALPHA = 0x99;

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<SwipeListener>();
    private final Runnable mSettleRunnable = new SettleRunnable();
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private boolean mIsFinish;
    private int mEdgeFlag = EDGE_LEFT;
    private int mTrackingEdge;
    private float mScrollPercent;
    private boolean mOverThreshold;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** EDGE_LEFT, EDGE_RIGHT or both. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /** True when the listeners close the screen themselves instead of this layout. */
    public void setmIsFinish(boolean isFinish) {
        mIsFinish = isFinish;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Moves the window's content into this layout and puts this layout in its place. The window
     * background goes to the content, so that what lies below shows while it slides.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (background != 0 && content.getBackground() == null) {
            content.setBackgroundResource(background);
        }
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        decor.removeView(content);
        addView(content);
        mContentView = content;
        decor.addView(this);
    }

    /** Slides the content off towards the tracked edge's far side; the activity then closes. */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            return;
        }
        mTrackingEdge = (mEdgeFlag & EDGE_LEFT) != 0 ? EDGE_LEFT : EDGE_RIGHT;
        int width = mContentView.getWidth();
        setTranslucent(true);
        mDragHelper.smoothSlideViewTo(mContentView, mTrackingEdge == EDGE_LEFT ? width : -width, 0);
        ViewCompat.postOnAnimation(this, mSettleRunnable);
    }

    public float getScrollPercent() {
        return mScrollPercent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            // a pointer that the helper has not seen go down
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mScrollPercent > 0 && mDragHelper.getViewDragState() != STATE_IDLE) {
            // dims the uncovered part, lighter as the content slides further away
            int alpha = (int) (SCRIM_ALPHA * (1 - mScrollPercent));
            canvas.save();
            if (child.getLeft() > 0) {
                canvas.clipRect(0, 0, child.getLeft(), getHeight());
            } else {
                canvas.clipRect(child.getRight(), 0, getWidth(), getHeight());
            }
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    /** Makes the window see-through while it slides (Activity.setTranslucent exists from API 30). */
    private void setTranslucent(boolean translucent) {
        if (mActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mActivity.setTranslucent(translucent);
        }
    }

    /**
     * An activity that supports closing by swiping back is told of each stage of the gesture.
     */
    public interface SwipeListener {
        /** @param state STATE_IDLE, STATE_DRAGGING or STATE_SETTLING */
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        /** The drag has passed the share of the width past which a release closes the screen. */
        void onScrollOverThreshold();
    }

    private class SettleRunnable implements Runnable {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != mContentView) {
                return false;
            }
            if (mDragHelper.isEdgeTouched(EDGE_LEFT & mEdgeFlag, pointerId)) {
                mTrackingEdge = EDGE_LEFT;
            } else if (mDragHelper.isEdgeTouched(EDGE_RIGHT & mEdgeFlag, pointerId)) {
                mTrackingEdge = EDGE_RIGHT;
            } else {
                return false;
            }
            mOverThreshold = false;
            setTranslucent(true);
            for (SwipeListener listener : new ArrayList<SwipeListener>(mListeners)) {
                listener.onEdgeTouch(mTrackingEdge);
            }
            return true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return (mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mTrackingEdge == EDGE_LEFT) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            return Math.min(0, Math.max(left, -child.getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int width = changedView.getWidth();
            mScrollPercent = width == 0 ? 0 : Math.abs((float) left / width);
            invalidate();
            if (!mOverThreshold && mScrollPercent >= SCROLL_THRESHOLD
                    && mDragHelper.getViewDragState() == STATE_DRAGGING) {
                mOverThreshold = true;
                for (SwipeListener listener : new ArrayList<SwipeListener>(mListeners)) {
                    listener.onScrollOverThreshold();
                }
            }
            if (mScrollPercent >= 1 && !mIsFinish && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // past the threshold and not thrown back: close
            boolean close = mScrollPercent > SCROLL_THRESHOLD
                    && (mTrackingEdge == EDGE_LEFT ? xvel >= 0 : xvel <= 0);
            int left = !close ? 0 : mTrackingEdge == EDGE_LEFT ? width : -width;
            mDragHelper.settleCapturedViewAt(left, 0);
            ViewCompat.postOnAnimation(SwipeBackLayout.this, mSettleRunnable);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == STATE_IDLE && mScrollPercent < 1) {
                setTranslucent(false);
            }
            for (SwipeListener listener : new ArrayList<SwipeListener>(mListeners)) {
                listener.onScrollStateChange(state, mScrollPercent);
            }
        }
    }
}
