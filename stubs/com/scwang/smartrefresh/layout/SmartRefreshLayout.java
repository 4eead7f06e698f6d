// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): a
// layout around one scrolling content view, with a header above and a footer below it. Pulling
// the content down at its top (or up at its bottom) moves it by the drag times the drag rate, up
// to the maximum drag rate times the header (footer) height; letting go past the trigger rate of
// that height starts a refresh (load), which the listener ends with finishRefresh
// (finishLoadMore); otherwise the content springs back. Headers, footers and the multi-purpose
// listener hear every move and state change.
// The app's code sets some switches by the names a(header or footer, width, height), bJ / bI
// (header / footer height in dp), jw / jv (refresh / load-more enabled), se (rebound duration in
// ms), jz (load more automatically at the bottom), jD (over-scroll bounce) and jF (the content
// follows the header); subclasses set the header by attachHeader (full width) and its trigger
// rate, maximum drag rate and height (dp) by updateTriggerRate, updateMaxDragRate and
// updateHeaderHeight.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    /** The header height in pixels. */
    protected int mHeaderHeight;
    private int footerHeight;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;
    private float headerTriggerRate = 1f;
    private float footerTriggerRate = 1f;
    private int reboundDuration = 300;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableHeaderTranslationContent = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private ValueAnimator animator;
    private final Paint headerBackground = new Paint();
    private final Paint footerBackground = new Paint();

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor) {
            if (internal == header) {
                headerBackground.setColor(backgroundColor);
            } else if (internal == footer) {
                footerBackground.setColor(backgroundColor);
            }
            invalidate();
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(100);
        footerHeight = dp(60);
        setWillNotDraw(false);
        setClipChildren(true);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // ---- parts

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // a header or footer set before the layout's children came in is no content
            if ((header != null && child == header.getView()) || (footer != null && child == footer.getView())) {
                continue;
            }
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        initInternal(header, mHeaderHeight);
        initInternal(footer, footerHeight);
    }

    private void initInternal(RefreshInternal internal, int height) {
        if (internal != null) {
            internal.onInitialized(kernel, height, (int) (height * (internal == header ? headerMaxDragRate : footerMaxDragRate)));
        }
    }

    private void replace(View old, View view, int width, int height) {
        if (old != null) {
            removeView(old);
        }
        addView(view, new LayoutParams(width, height));
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader, int width, int height) {
        replace(header == null ? null : header.getView(), newHeader.getView(), width, height);
        header = newHeader;
        initInternal(header, mHeaderHeight);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter, int width, int height) {
        replace(footer == null ? null : footer.getView(), newFooter.getView(), width, height);
        footer = newFooter;
        initInternal(footer, footerHeight);
        return this;
    }

    public SmartRefreshLayout a(RefreshHeader newHeader, int width, int height) {
        return setRefreshHeader(newHeader, width, height);
    }

    public SmartRefreshLayout a(RefreshFooter newFooter, int width, int height) {
        return setRefreshFooter(newFooter, width, height);
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    public SmartRefreshLayout setRefreshContent(View view) {
        return setRefreshContent(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public SmartRefreshLayout setRefreshContent(View view, int width, int height) {
        if (content != null) {
            removeView(content);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content = view;
        addView(view, 0, new LayoutParams(width, height));
        return this;
    }

    // ---- settings

    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        mHeaderHeight = dp(heightDp);
        initInternal(header, mHeaderHeight);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setFooterHeight(float heightDp) {
        footerHeight = dp(heightDp);
        initInternal(footer, footerHeight);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout bJ(float heightDp) {
        return setHeaderHeight(heightDp);
    }

    public SmartRefreshLayout bI(float heightDp) {
        return setFooterHeight(heightDp);
    }

    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        initInternal(header, mHeaderHeight);
        return this;
    }

    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        initInternal(footer, footerHeight);
        return this;
    }

    protected SmartRefreshLayout attachHeader(RefreshHeader newHeader) {
        return setRefreshHeader(newHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected SmartRefreshLayout updateTriggerRate(float rate) {
        return setHeaderTriggerRate(rate);
    }

    protected SmartRefreshLayout updateMaxDragRate(float rate) {
        return setHeaderMaxDragRate(rate);
    }

    protected SmartRefreshLayout updateHeaderHeight(float heightDp) {
        return setHeaderHeight(heightDp);
    }

    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout jw(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    public SmartRefreshLayout jv(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public SmartRefreshLayout se(int durationMillis) {
        reboundDuration = durationMillis;
        return this;
    }

    public SmartRefreshLayout jz(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout jD(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    public SmartRefreshLayout jF(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** One listener for both the refresh and the load. */
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    // ---- states

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
        if (multiPurposeListener != null) multiPurposeListener.onStateChanged(this, old, newState);
    }

    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        if (value >= 0 && header != null) {
            header.onMoving(isDragging, mHeaderHeight == 0 ? 0 : (float) value / mHeaderHeight, value, mHeaderHeight,
                    (int) (mHeaderHeight * headerMaxDragRate));
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderMoving(header, isDragging, mHeaderHeight == 0 ? 0 : (float) value / mHeaderHeight,
                        value, mHeaderHeight, (int) (mHeaderHeight * headerMaxDragRate));
            }
        }
        if (value <= 0 && footer != null) {
            footer.onMoving(isDragging, footerHeight == 0 ? 0 : (float) -value / footerHeight, -value, footerHeight,
                    (int) (footerHeight * footerMaxDragRate));
        }
        requestLayout();
        invalidate();
    }

    private void animateSpinner(int to, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(reboundDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    private final Runnable toNone = new Runnable() {
        @Override
        public void run() {
            setState(RefreshState.None);
        }
    };

    private void startRefreshing() {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        if (header != null) header.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * headerMaxDragRate));
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiPurposeListener != null && multiPurposeListener != refreshListener) multiPurposeListener.onRefresh(this);
    }

    private void startLoading() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight, null);
        if (footer != null) footer.onStartAnimator(this, footerHeight, (int) (footerHeight * footerMaxDragRate));
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (multiPurposeListener != null && multiPurposeListener != loadMoreListener) multiPurposeListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        setState(RefreshState.RefreshReleased);
        startRefreshing();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /** Ends a refresh; the header shows whether it succeeded. */
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            int delay = header == null ? 0 : header.onFinish(this, success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSpinner(0, toNone);
                }
            }, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Ends a load; the footer shows whether it succeeded. */
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            int delay = footer == null ? 0 : footer.onFinish(this, success);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateSpinner(0, toNone);
                }
            }, Math.max(0, delay));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        setNoMoreData(true);
        return this;
    }

    // ---- touch

    private boolean canPullDown() {
        return enableRefresh && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && !noMoreData && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != RefreshState.None) {
            return state == RefreshState.Refreshing || state == RefreshState.Loading ? false : dragging;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float total = (ev.getY() - downY) * dragRate;
                int value;
                if (total >= 0 && canPullDown()) {
                    value = (int) Math.min(total, mHeaderHeight * headerMaxDragRate);
                    setState(value >= mHeaderHeight * headerTriggerRate ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (total < 0 && canPullUp()) {
                    value = (int) Math.max(total, -footerHeight * footerMaxDragRate);
                    setState(-value >= footerHeight * footerTriggerRate || enableAutoLoadMore && -value >= touchSlop
                            ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    value = 0;
                }
                moveSpinner(value, true);
                lastY = ev.getY();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.RefreshReleased);
                    startRefreshing();
                } else if (state == RefreshState.ReleaseToLoad) {
                    setState(RefreshState.LoadReleased);
                    startLoading();
                } else {
                    setState(spinner > 0 ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    animateSpinner(0, toNone);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- measure, layout, drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight;
            if (header != null && child == header.getView()) {
                childHeight = MeasureSpec.makeMeasureSpec((int) (mHeaderHeight * headerMaxDragRate), MeasureSpec.AT_MOST);
            } else if (footer != null && child == footer.getView()) {
                childHeight = MeasureSpec.makeMeasureSpec((int) (footerHeight * footerMaxDragRate), MeasureSpec.AT_MOST);
            } else {
                childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the parts lie inside the padding (a list under a head that overlaps it)
        int top = getPaddingTop();
        int width = r - l, height = b - t - top - getPaddingBottom();
        int contentTop = top + (enableHeaderTranslationContent || spinner < 0 ? spinner : 0);
        if (content != null) {
            content.layout(0, contentTop, width, contentTop + height);
        }
        if (header != null) {
            View v = header.getView();
            int h = Math.max(v.getMeasuredHeight(), mHeaderHeight);
            v.layout(0, top + spinner - h, width, top + spinner);
        }
        if (footer != null) {
            View v = footer.getView();
            int h = Math.max(v.getMeasuredHeight(), footerHeight);
            v.layout(0, top + height + spinner, width, top + height + spinner + h);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (spinner > 0 && headerBackground.getColor() != 0) {
            canvas.drawRect(0, getPaddingTop(), getWidth(), getPaddingTop() + spinner, headerBackground);
        } else if (spinner < 0 && footerBackground.getColor() != 0) {
            canvas.drawRect(0, getHeight() - getPaddingBottom() + spinner, getWidth(), getHeight() - getPaddingBottom(), footerBackground);
        }
        super.dispatchDraw(canvas);
    }
}
