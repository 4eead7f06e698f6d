/*
 * Stacks two full-size pages on top of each other. The first child fills the view and the second
 * sits directly below it, and a vertical drag plus release slides between them. Touch interception
 * uses the active page's child (mTarget, chosen from mStatus) to decide whether a gesture belongs
 * to the container. onDrag turns finger distance into mSlideOffset and re-lays out. On release,
 * settle picks the final status and animates the offset there, and the animation's end callback
 * reports status changes. mSlideOffset is shared by layout, dragging, animation and saved state,
 * and runs from 0 (closed) to minus the container height (open).
 */
package com.cyvenor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.ui.R;

/**
 * Description 上下滑动容器
 */

public class SlideLayout extends ViewGroup {

    /**
     * CLOSE shows the first child and OPEN shows the second. The status decides the drag baseline,
     * the settle rule and which child becomes mTarget.
     */
    private Status mStatus = Status.CLOSE; // 默认状态为关闭
    /**
     * Pixel shift applied to both children: 0 when closed, -height when open, and values in
     * between while dragging or animating.
     */
    private float mSlideOffset; // 滑动的偏移量
    private SlideListener mSlideListener; //滑动状态监听器

    /**
     * Fraction of the container height a drag must cover for a release to switch status; see
     * settle.
     */
    private float mPercent = 0.2f;
    private long mDuration = 300;
    private static final float DEFAULT_PERCENT = 0.2f;
    private static final int DEFAULT_DURATION = 300;

    private View mContentView;
    private View mPanelView;
    /**
     * Reassigned by ensureTarget at the start of every touch callback.
     */
    private View mTarget; // 存放ContentView或PanelView
    private float mDownX;
    private float mDownY;
    private float mTouchSlop; // 系统认为的最小滑动距离
    /**
     * Cleared by the first open that finishes with a status change, so the panel is forced visible
     * only once.
     */
    private boolean mFirstOpen = true;
    private int mDefaultPanel = 0; // 0:内容(默认) 1:底部面板

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the threshold fraction, animation duration and starting page from XML, falling
        // back to 0.2, 300 ms and the content page.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlideLayout, defStyleAttr, 0);
        mPercent = array.getFloat(R.styleable.SlideLayout_percent, DEFAULT_PERCENT);
        mDuration = array.getInt(R.styleable.SlideLayout_duration, DEFAULT_DURATION);
        mDefaultPanel = array.getInt(R.styleable.SlideLayout_default_panel, 0);
        array.recycle();

        // Movement below this many pixels is never treated as a drag, either in interception or in
        // onDrag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // At least two children are required. Only the first two get roles, and any further child
        // is laid out like the content.
        if (1 >= getChildCount()) {
            throw new RuntimeException("SlideDetailsLayout only accept child more than 1!!");
        }

        mContentView = getChildAt(0);
        mPanelView = getChildAt(1);

        if (mDefaultPanel == 1) {
            // 当前的容器没有加载完毕之前 请求打开容器
            post(new Runnable() {
                @Override
                public void run() {
                    open(false);
                }
            });
        }
    }

    /**
     * 丈量容器和孩子的尺寸
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken from the specs whatever their mode, so every visible child is measured
        // to exactly the container's size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthSpec, heightSpec);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With height 1000 and offset -300, the content spans -300..700 and the panel spans
        // 700..1700, so the seam sits 300 px above the bottom.
        int offset = (int) mSlideOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            int childTop;
            int childBottom;

            // The panel always starts one full container height below the content's top, so the
            // two children never overlap.
            if (child == mPanelView) {
                childTop = b - t + offset;
                childBottom = childTop + b - t;
            } else {
                childTop = offset;
                childBottom = b - t + offset;
            }
            child.layout(0, childTop, r - l, childBottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();

        if (mTarget == null || !isEnabled()) {
            return false;
        }

        // 判断当前滑动的事件 是否是向上还是向下滑动
        boolean intercept = false;
        // Returns true only from a move that the container should take over; down events just
        // record the start point.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                // 手指偏移量
                float distanceX = currentX - mDownX;
                float distanceY = currentY - mDownY;

                // 是否向下滚动
                final boolean scrollingDown = mStatus == Status.CLOSE && distanceY > 0;
                // 是否向上滚动
                final boolean scrollingUp = mStatus == Status.OPEN && distanceY < 0;

                if (!canChildScrollVertically((int) distanceY)) {
                    final float adx = Math.abs(distanceX);
                    final float ady = Math.abs(distanceY);
                    // Example with slop 8: a move of dy = -40, dx = 10 while closed, with a child
                    // that can't scroll, is intercepted. dy = -5 is not, because it is below slop.
                    if (ady > mTouchSlop && ady >= adx && !scrollingDown && !scrollingUp) {
                        intercept = true;
                    }
                }

                break;
            default:
                break;
        }

        return intercept;
    }

    /**
     * 是否消耗这个事件 true 消耗掉 否则反之
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureTarget();
        if (mTarget == null || !isEnabled()) {
            return false;
        }

        // True by default so the container, once it handles a down event, keeps receiving the
        // moves and the up event.
        boolean handle = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from mDownY, which is recorded in onInterceptTouchEvent on
                // the down event.
                float distanceY = event.getY() - mDownY;
                if (canChildScrollVertically((int) distanceY)) {
                    handle = false;
                } else {
                    onDrag(distanceY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release and cancel both finish the gesture by snapping to a page.
                settle();
                handle = false;
                break;
            default:

                break;
        }
        return handle;
    }

    /**
     * 处理拖动的逻辑
     *
     * @param distanceY
     */
    private void onDrag(float distanceY) {
        // 如果滑动距离小于临界值 放行
        if (Math.abs(distanceY) < mTouchSlop) return;

        // Kept to skip requestLayout when the clamped offset did not change.
        float preOffset = mSlideOffset;

        // 关闭状态
        if (mStatus == Status.CLOSE) {
            // Closed: an upward drag of -250 gives offset -250, and any downward drag is clamped
            // to 0.
            if (distanceY >= 0) {
                mSlideOffset = 0;
            } else {
                mSlideOffset = distanceY;
            }
            if (mSlideOffset == preOffset) {
                return;
            }
        } else if (mStatus == Status.OPEN) {
            // Open: the baseline is -height. With height 1000, a downward drag of 150 gives -850,
            // and an upward drag stays at -1000.
            int measuredHeight = -getMeasuredHeight();

            if (distanceY <= 0) {
                mSlideOffset = measuredHeight;
            } else {
                mSlideOffset = measuredHeight + distanceY;
            }

            if (mSlideOffset == preOffset) {
                return;
            }
        }

        // 系统刷新方法是invalidate  但是本方法多了了自动调用onMeasure 和 onLayout
        requestLayout();
    }

    /**
     * 根据当前的slideOffset  判断是 内容还是底部菜单
     */
    private void settle() {
        // Height 1000, percent 0.2 → threshold 200. Closed at -250 opens, and closed at -150 falls
        // back to 0. Open at -750 closes (1000 - 750 = 250 ≥ 200), and open at -850 returns to
        // -1000.
        boolean isSettle = false; // 默认不更新状态
        int measuredHeight = getMeasuredHeight(); // 本容器的高度
        int openThreshold = (int) (measuredHeight * mPercent);// 打开的临界值
        // The animation starts from where the finger left the offset, so the move continues
        // without a jump.
        float targetOffset = mSlideOffset;
        if (Status.CLOSE == mStatus) {
            if (mSlideOffset <= -openThreshold) {
                mSlideOffset = -measuredHeight;
                mStatus = Status.OPEN;
                isSettle = true;
            } else {
                // 动画关闭
                mSlideOffset = 0;
                isSettle = false;
            }
        } else if (Status.OPEN == mStatus) {
            if (measuredHeight + mSlideOffset >= openThreshold) {
                mSlideOffset = 0;
                mStatus = Status.CLOSE;
                isSettle = true;
            } else {
                mSlideOffset = -measuredHeight;
                isSettle = false;
            }
        }
        // isSettle is true only when the status flipped, so listeners hear only real changes.
        animateTo(targetOffset, mSlideOffset, isSettle);
    }

    /**
     * 开启动画
     *
     * @param start
     * @param end
     * @param isSettle true 更新Status  false 不更新Status并且不回调
     */
    private void animateTo(float start, float end, boolean isSettle) {
        startAnimation(start, end, isSettle, mDuration);

    }

    /**
     * 开启一个动画
     *
     * @param start
     * @param end
     * @param isSettle
     * @param duration
     */
    private void startAnimation(final float start, final float end, final boolean isSettle, final long duration) {
        // Each frame writes the offset and re-lays out. The end callback runs even for a zero
        // duration, which open and close use to switch instantly.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSlideOffset = (float) animation.getAnimatedValue();
                requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // By the time the animation ends, mStatus already holds the new state, set in
                // settle, open or close.
                if (isSettle) {
                    if (mStatus == Status.OPEN) {
                        ensurePanelVisible();
                    }
                    if (mSlideListener != null) {
                        mSlideListener.onStatusChanged(mStatus);
                    }
                }
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * 确保当前PanelView可见
     */
    private void ensurePanelVisible() {
        // Only the first open changes visibility. Later opens assume the panel stays visible.
        if (mFirstOpen) {
            mFirstOpen = false;
            mPanelView.setVisibility(VISIBLE);
        }
    }

    /**
     * 确保事件操作的目标
     */
    private void ensureTarget() {
        // The content page is the target when closed and the panel when open, so scroll checks
        // look at the child on screen.
        if (mStatus == Status.CLOSE) {
            mTarget = mContentView;
        } else {
            mTarget = mPanelView;
        }
    }

    /**
     * Check if this view can be scrolled vertically in a certain direction.
     *
     * @param direction Negative to check scrolling up, positive to check scrolling down.
     * @return true if this view can be scrolled in the specified direction, false otherwise.
     */
    protected boolean canChildScrollVertically(int direction) {
        // A list, or a list directly inside one of these three layouts, is checked with
        // canListScrollUp, which looks at the current status and not at the direction.
        if (mTarget instanceof AbsListView) {
            return canListScrollUp((AbsListView) mTarget);
        } else if (mTarget instanceof FrameLayout || mTarget instanceof RelativeLayout || mTarget instanceof LinearLayout) {
            // Only direct children are searched, and the first AbsListView found decides the
            // answer.
            for (int i = 0; i < ((ViewGroup) mTarget).getChildCount(); i++) {
                View child = ((ViewGroup) mTarget).getChildAt(i);
                if (child instanceof AbsListView) {
                    return canListScrollUp((AbsListView) child);
                }
            }
        }

        // The direction is negated: a downward finger move (positive) asks whether the view can
        // scroll toward its top (-1).
        return ViewCompat.canScrollVertically(mTarget, -direction);
    }

    /**
     * AbsListView的孩子是否能向上滑动
     *
     * @param absListView
     * @return
     */
    protected boolean canListScrollUp(AbsListView absListView) {
        // Open (panel): true unless the list shows its first item with that item's top at or below
        // the top padding. Closed (content): true while items or pixels remain below the visible
        // area. An empty list gives false in both cases.
        boolean canListScrollUp = true;
        if (mStatus == Status.OPEN) {
            canListScrollUp = absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
        } else {
            int childCount = absListView.getChildCount();
            if (childCount > 0) {
                // Example: 50 items with the last visible at 30 means more content below, so the
                // container must not take the drag.
                if (absListView.getLastVisiblePosition() < absListView.getCount() - 1) {
                    return canListScrollUp = true;
                }
                View childAt = absListView.getChildAt(childCount - 1);
                if (childAt.getBottom() > absListView.getMeasuredHeight()) {
                    canListScrollUp = true;
                } else {
                    canListScrollUp = false;
                }
            } else {
                canListScrollUp = false;
            }
        }
        return canListScrollUp;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Stores the offset and the status ordinal so that a recreated view reopens on the same
        // page.
        SavedState savedState = new SavedState(super.onSaveInstanceState());

        savedState.offset = mSlideOffset;
        savedState.status = mStatus.ordinal();

        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        mSlideOffset = savedState.offset;
        // Unknown ordinals map to CLOSE through Status.valueOf(int).
        mStatus = Status.valueOf(savedState.status);

        if (mStatus == Status.OPEN) {
            mPanelView.setVisibility(VISIBLE);
            // Posted so the offset is reset to the full height measured after restore, which may
            // differ from the saved offset.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == Status.OPEN) {
                        mSlideOffset = -getMeasuredHeight();
                        requestLayout();
                    }
                }
            });
        }
        requestLayout();
    }

    /**
     * 设置滑动监听
     *
     * @param listener
     */
    public void setOnSlideListener(SlideListener listener) {
        this.mSlideListener = listener;
    }

    /**
     * 打开
     */
    public void open(boolean withAnim) {
        // mStatus is set before animating so later touch handling uses the new page at once. A
        // call that is already open does nothing.
        if (mStatus != Status.OPEN) {
            mStatus = Status.OPEN;
            // withAnim false uses duration 0, which still fires the end callback, the panel reveal
            // and the listener.
            startAnimation(0, -getMeasuredHeight(), true, withAnim ? mDuration : 0);
        }
    }

    /**
     * 关闭
     */
    public void close(boolean withAnim) {
        // Mirrors open: animates from the full-height offset back to 0 and notifies through the
        // end callback.
        if (mStatus != Status.CLOSE) {
            mStatus = Status.CLOSE;
            startAnimation(-getMeasuredHeight(), 0, true, withAnim ? mDuration : 0);
        }
    }

    /**
     * 支持具体每个项目不同临界值的关闭
     *
     * @param percent
     */
    public void setPercent(float percent) {
        // Takes effect at the next release, where settle multiplies it by the container height.
        this.mPercent = percent;
    }

    /**
     * 滑动状态变化的监听
     */
    public interface SlideListener {
        void onStatusChanged(Status status);
    }

    public enum Status {
        CLOSE, OPEN;

        public static Status valueOf(int index) {
            // Returns 0 → CLOSE and 1 → OPEN, and any other index falls back to CLOSE.
            return index == 0 ? CLOSE : (1 == index ? OPEN : CLOSE);
        }
    }

    static class SavedState extends BaseSavedState {
        private int status;
        private float offset;

        /**
         * Reads the offset before the status, the same order writeToParcel writes them.
         */
        SavedState(Parcel source) {
            super(source);
            this.offset = source.readFloat();
            this.status = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeFloat(this.offset);
            out.writeInt(this.status);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
