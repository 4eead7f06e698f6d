/*
 * Hosts a top list, a middle bar with an arrow, a bottom list and two ad containers, and scrolls
 * itself between two resting offsets: 0 (top state) and mAutoScrollHeight (bottom state). In
 * double-list mode onMeasure makes the view taller than its given height so both lists fit. As
 * nested-scrolling parent it takes a list's drag once that list hits its edge. It then either
 * follows the finger or starts an OverScroller animation to the other state. computeScroll steps
 * that animation frame by frame, and invalidate refreshes the arrow. mTop records the state being
 * shown or moved to, and ICallback receives a code for each switch.
 */
package com.rallerel.player.control.view.nested;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class VideoListView extends LinearLayout implements NestedScrollingParent {

    private FrameLayout mFlAdTop;
    private FrameLayout mFlAdMiddle;
    private RelativeLayout mRlMiddle;
    private NestedRecyclerView mRvTop;
    private NestedRecyclerView mRvBottom;

    /**
     * Offset of the bottom state: measured height minus the middle bar, set only in double-list
     * mode.
     */
    int mAutoScrollHeight;
    private int mMiddleHeight;
    OverScroller mScroller;
    private ImageView mIvArrow;
    /**
     * Flipped when a switch starts, not when its animation ends; drags that spring back leave it
     * unchanged.
     */
    boolean mTop = true;
    private boolean mDoubleList;
    /**
     * Never reset, so relocationOnAdSuccess fires at most once per instance.
     */
    private boolean mFloatAdMeasured;

    /**
     * Optional; every call site checks it for null.
     */
    ICallback mCallback;

    /**
     * report gets 85 when a switch toward the bottom state starts and 84 toward the top state;
     * autoScroll does not report.
     */
    public interface ICallback {
        void report(int code);
        void relocationOnAdSuccess();
    }

    public VideoListView(Context context) {
        super(context);
    }

    public VideoListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @WithTryCatchRuntime
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each id must exist among the inflated children; the setName calls below dereference the
        // results.
        mFlAdTop = findViewById(R.id.fl_ad_container_top);
        mRvTop = findViewById(R.id.rv_top);
        mRvTop.setName("TOP RV");
        mRlMiddle = findViewById(R.id.rl_middle);
        mIvArrow = findViewById(R.id.iv_arrow);
        mFlAdMiddle = findViewById(R.id.fl_ad_container_middle);
        mRvBottom = findViewById(R.id.rv_bottom);
        mRvBottom.setName("BOTTOM RV");

        // Every scroll path uses this scroller, so those paths need inflation to have finished.
        mScroller = new OverScroller(getContext());
        mRlMiddle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTop) {
                    // Animates over 500 ms from the current offset to mAutoScrollHeight, e.g. from
                    // 0 by +1000 to 1000.
                    mScroller.startScroll(0, getScrollY(), 0, mAutoScrollHeight - getScrollY(), 500);
                    if (mCallback != null) {
                        mCallback.report(85);
                    }
                } else {
                    mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
                    if (mCallback != null) {
                        mCallback.report(84);
                    }
                }
                // Flipped before invalidate so the arrow shows the target state.
                mTop = !mTop;
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so getMeasuredHeight below is the height the view was given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //双列表
        if (mDoubleList) {
            //中间高度
            mRlMiddle.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // UNSPECIFIED height gives the bar its natural height.
            mMiddleHeight = mRlMiddle.getMeasuredHeight();
            //测量VideoListView高度
            int viewHeight = getMeasuredHeight();
            // E.g. given height 1200 and middle bar 200 give 1000.
            mAutoScrollHeight = viewHeight - mMiddleHeight;
            //设置上下RecyclerView高度
            ViewGroup.LayoutParams lpTop = mRvTop.getLayoutParams();
            ViewGroup.LayoutParams lpBottom = mRvBottom.getLayoutParams();
            // The ad is measured at exactly 240 by 55 dp and taken from the top list, so ad, top
            // list and bar still fill one given height. The top ad wins if both are shown.
            if (mFlAdTop.isShown()) {
                mFlAdTop.measure(MeasureSpec.makeMeasureSpec(ScreenUtil.dip2px(getContext(), 240f), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ScreenUtil.dip2px(getContext(), 55f), MeasureSpec.EXACTLY));
                int adHeight = mFlAdTop.getMeasuredHeight();
                lpTop.height = mAutoScrollHeight - adHeight;
                lpBottom.height = mAutoScrollHeight;
            } else if (mFlAdMiddle.isShown()) {
                mFlAdMiddle.measure(MeasureSpec.makeMeasureSpec(ScreenUtil.dip2px(getContext(), 240f), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(ScreenUtil.dip2px(getContext(), 55f), MeasureSpec.EXACTLY));
                int adHeight = mFlAdMiddle.getMeasuredHeight();
                lpTop.height = mAutoScrollHeight;
                lpBottom.height = mAutoScrollHeight - adHeight;
            } else {
                lpTop.height = mAutoScrollHeight;
                lpBottom.height = mAutoScrollHeight;
            }
            mRvTop.setLayoutParams(lpTop);
            mRvBottom.setLayoutParams(lpBottom);
            // Room for two mAutoScrollHeight parts plus one bar: 1200 * 2 - 200 = 2200 = 1000 +
            // 1000 + 200.
            setMeasuredDimension(getMeasuredWidth(), viewHeight * 2 - mMiddleHeight);
        }
        //浮层广告
        if ((mFlAdTop.isShown() || mFlAdMiddle.isShown()) && !mFloatAdMeasured) {
            if (mCallback != null) {
                mCallback.relocationOnAdSuccess();
            }
            mFloatAdMeasured = true;
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // ViewGroup's nested-scroll methods exist only from API 21, so older versions return false
        // without calling super.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            super.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Only vertical drags in double-list mode reach onNestedPreScroll; otherwise the lists
        // scroll on their own.
        return mDoubleList && (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        // The top list keeps drags toward its start; the parent acts only on drags toward its end
        // once it can move no further.
        if (target == mRvTop) {
            if (dy < 0) {
                consumed[1] = 0;
            } else if (dy > 0) {
                if (!target.canScrollVertically(dy)) {//view滑到了最底部
                    // With a 200 bar the threshold is 100, so one large step switches to the
                    // bottom state at once.
                    if (dy > mMiddleHeight / 2) {
                        mScroller.startScroll(0, getScrollY(), 0, mAutoScrollHeight - getScrollY(), 500);
                        // Stops the list scrolling for the rest of the gesture; dispatchTouchEvent
                        // turns it back on at up or cancel.
                        mRvTop.setCanScrollVertically(false);
                        mTop = false;
                        invalidate();
                        if (mCallback != null) {
                            mCallback.report(85);
                        }
                    } else if (getScrollY() < mMiddleHeight / 2) {
                        scrollBy(0, dy);
                    } else {
                        mScroller.startScroll(0, getScrollY(), 0, mAutoScrollHeight - getScrollY(), 500);
                        mRvTop.setCanScrollVertically(false);
                        mTop = false;
                        invalidate();
                        if (mCallback != null) {
                            mCallback.report(85);
                        }
                    }
                    // All of dy is taken in every branch so the list does not also move.
                    consumed[1] = dy;
                }
            }
        } else if (target == mRvBottom) {
            // Mirror of the top list: only drags toward the start of an exhausted bottom list are
            // taken.
            if (dy > 0) {
                consumed[1] = 0;
            } else if (dy < 0) {
                if (!target.canScrollVertically(dy)) {//view滑到了最顶部
                    if (Math.abs(dy) > mMiddleHeight / 2) {
                        mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
                        mRvBottom.setCanScrollVertically(false);
                        mTop = true;
                        invalidate();
                        if (mCallback != null) {
                            mCallback.report(84);
                        }
                    } else if (getScrollY() > mAutoScrollHeight - mMiddleHeight / 2) {
                        scrollBy(0, dy);
                    } else {
                        mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
                        mRvBottom.setCanScrollVertically(false);
                        mTop = true;
                        invalidate();
                        if (mCallback != null) {
                            mCallback.report(84);
                        }
                    }
                    consumed[1] = dy;
                }
            }
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        if (target == mRvTop) {
            // A drag that ended short of the switch point springs back to the offset matching
            // mTop, using the default duration.
            if (mTop && getScrollY() < mMiddleHeight / 2) {
                mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
                invalidate();
            }
        } else if (target == mRvBottom) {
            if (!mTop && getScrollY() > mAutoScrollHeight - mMiddleHeight / 2) {
                mScroller.startScroll(0, getScrollY(), 0, mAutoScrollHeight - getScrollY());
                invalidate();
            }
        }
    }

    @Override
    public void computeScroll() {
        // startScroll only sets targets; this applies each step and invalidates until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Lists disabled during a switch get touch back when the gesture ends.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {//松手恢复子列表滑动
            mRvTop.setCanScrollVertically(true);
            mRvBottom.setCanScrollVertically(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Does not reset the scroll offset or mTop.
     */
    public void setDoubleList(boolean doubleList) {
        mDoubleList = doubleList;
        setBottomPartVisibility();
    }

    private void setBottomPartVisibility() {
        if (mDoubleList) {
            mRlMiddle.setVisibility(VISIBLE);
            mRvBottom.setVisibility(VISIBLE);
        } else {
            mRlMiddle.setVisibility(GONE);
            mRvBottom.setVisibility(GONE);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        setImgSrc();
    }

    @WithTryCatchRuntime
    public void autoScroll() {
        if (mTop) {
            mScroller.startScroll(0, getScrollY(), 0, mAutoScrollHeight - getScrollY());
        } else {
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY());
        }
        mTop = !mTop;
        invalidate();
    }

    @WithTryCatchRuntime
    private void setImgSrc() {
        // Up arrow in the top state, down arrow in the bottom state.
        if (mTop) {
            mIvArrow.setImageResource(R.drawable.icon_arrow_up);
        } else {
            mIvArrow.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }
}
