/*
 * A FrameLayout that, in translate mode, stacks a header, the content and a footer as equal-height
 * pages and lets the user drag between them vertically. onInterceptTouchEvent records the down
 * point and takes over on a mostly vertical move. onTouchEvent makes the scroll follow the finger,
 * clamps overscroll at the first and last index, and on release picks a direction from velocity or
 * distance, then starts a Scroller animation. computeScroll steps that animation, and when it ends
 * it reports the direction to the PageChangeListener and resets the scroll to 0. Each overridden
 * callback builds an AspectJ join point and closure and passes it to LibTryCatchRuntimeAspect,
 * which reaches the static body method through the closure.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 上下滑动View
 */

public class VerticalPageView extends FrameLayout {

    /**
     * Created in initView. autoScroll starts the settle animation, and computeScrollBody steps it
     * each frame.
     */
    private Scroller myScroller;
    /**
     * Obtained once per view and reused. It is fed every touch event handled in translate mode,
     * and its velocity is read on ACTION_UP.
     */
    private VelocityTracker tracker;
    /**
     * The down position is recorded in onInterceptTouchEventBody. onTouchEventBody measures the
     * drag from firstY, so a drag scrolls from where the intercepted gesture began.
     */
    private float firstY;
    private float firstX;
    /**
     * Set on release or cancel to -1, 1 or 0. It is reported to the listener once the settle
     * animation finishes.
     */
    private int currentDirection;
    /**
     * Changes by the chosen direction on release, before the animation runs. Together with
     * videoSize and videoPositionType, it decides where overscroll is clamped.
     */
    public int currentIndex;
    public int videoSize;
    private PageChangeListener mPageChangeListener;
    /**
     * Measured height of child 0, cached by onLayoutBody. Used as the page step and as the
     * half-page release threshold.
     */
    private int childHeight;

    /**
     * Each constructor stores the context and then calls initView, so the Scroller and tracker
     * always exist.
     */
    public VerticalPageView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public VerticalPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Used to inflate the header and footer and to create the Scroller.
     */
    private Context context;

    public void setPageChangeListener(PageChangeListener mPageChangeListener) {
        this.mPageChangeListener = mPageChangeListener;
    }


    public VerticalPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * True from autoScroll until computeScrollBody sees the animation finished. This makes the
     * listener fire only once per settle.
     */
    private boolean isAlignScrolling;

    /**
     * direction is -1 after moving to the page above, 1 after moving to the page below, and 0 when
     * the drag snapped back.
     */
    public interface PageChangeListener {
        void onPageChange(int direction);
    }

    /**
     * Static join-point description. Factory.makeJP combines it with the arguments of each
     * onLayout call.
     */
    private static final JoinPoint.StaticPart onLayoutPoint;

    static {
        Factory factory = new Factory("VerticalPageView.java", VerticalPageView.class);
        onLayoutPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onLayout", "com.rallerel.player.widget.VerticalPageView", "boolean:int:int:int:int", "changed:l:t:r:b", "", "void"), 91);
    }

    /**
     * In translate mode, children are stacked top to bottom, each childHeight tall and as wide as
     * child 0. With more than one child, stacking starts at -childHeight, so the header sits just
     * above the visible area. Example: three children at 1920 px give tops -1920, 0 and 1920.
     * Otherwise FrameLayout's layout is used.
     */
    static final void onLayoutBody(VerticalPageView verticalPageView, boolean changed, int left, int top, int right, int bottom, JoinPoint joinPoint) {
        if (verticalPageView.isTranslateMode) { // translate mode layout
            View child0 = verticalPageView.getChildAt(0);
            int width = child0.getMeasuredWidth();
            verticalPageView.childHeight = child0.getMeasuredHeight();
            int deltaH = 0;
            int count = verticalPageView.getChildCount();
            if (count != 1) {//判断是否有底部
                deltaH = -verticalPageView.childHeight;
            }
            for (int i = 0; i < count; i++) {//逐个布局子View
                View childAt = verticalPageView.getChildAt(i);
                // GONE children are skipped and do not advance deltaH, so the next visible child
                // takes their slot.
                if (childAt != null && childAt.getVisibility() != GONE) {
                    // Each child is caught on its own, so one failing layout still lets the
                    // remaining children be placed.
                    try {
                        childAt.layout(0, deltaH, width, deltaH + verticalPageView.childHeight);//按照Y轴从上往下排列，每层高度为childHeight
                        deltaH += verticalPageView.childHeight;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            try {
                verticalPageView.superOnLayout(changed, left, top, right, bottom);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            // The arguments are boxed once for the join point and again for the closure state,
            // whose slot order must match VerticalPageView$AjcClosure1.
            JoinPoint joinPoint = Factory.makeJP(onLayoutPoint, this, this, new Object[]{Conversions.booleanObject(changed), Conversions.intObject(left), Conversions.intObject(top), Conversions.intObject(right), Conversions.intObject(bottom)});
            ProceedingJoinPoint linkClosureAndJoinPoint = new VerticalPageView$AjcClosure1(new Object[]{this, Conversions.booleanObject(changed), Conversions.intObject(left), Conversions.intObject(top), Conversions.intObject(right), Conversions.intObject(bottom), joinPoint}).linkClosureAndJoinPoint(69648);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable leave without being declared.
            throw rethrow(throwable);
        }
    }

    private boolean isTranslateMode;
    /**
     * headText is textTop inside the header and footText is textBottom inside the footer. Both are
     * hidden on each move and shown only when overscroll is clamped.
     */
    private TextView headText;
    private TextView footText;
    public int videoPositionType;//0视频在最中间，1视频在最底部，2视频在最顶部


    /**
     * Turning on with exactly one child inflates header_layout twice. One copy is inserted at
     * index 0 and one appended, which gives the three pages onLayoutBody expects. Calling it again
     * with three children adds nothing.
     */
    public void setChildTranslateMode(boolean translateMode) {
        if (translateMode) {
            this.isTranslateMode = true;
            if (getChildCount() == 1) {

                View headerView = LayoutInflater.from(context).inflate(R.layout.header_layout, this, false);
                headText = (TextView) headerView.findViewById(R.id.textTop);
                addView(headerView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View footView = LayoutInflater.from(context).inflate(R.layout.header_layout, this, false);
                footText = (TextView) footView.findViewById(R.id.textBottom);
                addView(footView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            this.isTranslateMode = false;
            if (getChildCount() == 3){
                // Index 2 must go before index 0. Removing 0 first would shift the footer down to
                // index 1.
                removeViewAt(2);
                removeViewAt(0);
            }
        }
    }

    /***
     * 锁定滑动
     */
    private boolean isLocked;

    /**
     * When true, both touch bodies return false at once. Touches then pass through and no paging
     * happens.
     */
    public void setLocked(boolean b) {
        isLocked = b;
    }

    private void initView() {
        myScroller = new Scroller(context);
        tracker = VelocityTracker.obtain();
    }

    private static final JoinPoint.StaticPart onInterceptTouchEventPoint;

    static {
        Factory factory = new Factory("VerticalPageView.java", VerticalPageView.class);
        onInterceptTouchEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInterceptTouchEvent", "com.rallerel.player.widget.VerticalPageView", "android.view.MotionEvent", "ev", "", "boolean"), 164);
    }

    /**
     * Outside translate mode, or when locked, this never intercepts. ACTION_DOWN itself is never
     * intercepted, so children still receive it.
     */
    static final boolean onInterceptTouchEventBody(VerticalPageView verticalPageView, MotionEvent ev, JoinPoint joinPoint) {
        if (!verticalPageView.isTranslateMode || verticalPageView.isLocked) return false;
        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A settle animation still running is ended and reported before the new drag.
                if (!verticalPageView.myScroller.isFinished()) {
                    verticalPageView.myScroller.abortAnimation();
                }
                // After abortAnimation, computeScrollOffset returns false. If isAlignScrolling is
                // set, this call fires the pending page change and resets scroll to 0 before the
                // new gesture's start point is stored.
                computeScrollBody(verticalPageView, joinPoint);
                verticalPageView.firstX = ev.getX();
                verticalPageView.firstY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) Math.abs(ev.getX() - verticalPageView.firstX);
                int offsetY = (int) Math.abs(ev.getY() - verticalPageView.firstY);
                // Intercepts only after more than 10 px of movement that is more vertical than
                // horizontal. For example, dx 4 and dy 12 intercepts, while dx 15 and dy 12 does
                // not. Later events of the gesture then go to onTouchEvent.
                if ((offsetY > 10 || offsetX > 10) && offsetY > offsetX) {

                    isIntercept = true;
                }
                break;
        }

        return isIntercept;
    }

    @WithTryCatchRuntime
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            ProceedingJoinPoint linkClosureAndJoinPoint = new VerticalPageView$AjcClosure3(new Object[]{this, ev, Factory.makeJP(onInterceptTouchEventPoint, (Object) this, (Object) this, ev)}).linkClosureAndJoinPoint(69648);
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(linkClosureAndJoinPoint));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final JoinPoint.StaticPart onTouchEventPoint;

    static {
        Factory factory = new Factory("VerticalPageView.java", VerticalPageView.class);
        onTouchEventPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTouchEvent", "com.rallerel.player.widget.VerticalPageView", "android.view.MotionEvent", "event", "", "boolean"), 193);
    }

    static final boolean onTouchEventBody(VerticalPageView verticalPageView, MotionEvent event, JoinPoint joinPoint) {
        // Outside translate mode, or when locked, touches are not handled here.
        if (!verticalPageView.isTranslateMode || verticalPageView.isLocked) return false;
        // ACTION_DOWN is also added, so the velocity read on ACTION_UP covers the whole gesture.
        verticalPageView.tracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:

                // A positive distance means the finger moved down. scrollTo(0, -distance) then
                // moves the content with the finger.
                int distance = (int) (event.getY() - verticalPageView.firstY);
                int maxDistance = ScreenUtil.dip2px(verticalPageView.getContext(), 80);
                if (verticalPageView.headText != null && verticalPageView.footText != null){
                    verticalPageView.headText.setVisibility(GONE);
                    verticalPageView.footText.setVisibility(GONE);
                }
                // At the first index, unless videoPositionType is 2 or 3, a downward pull is
                // capped at 80 dp and the header hint is shown. For example, at 3x density the cap
                // is 240 px, so a 400 px pull leaves scrollY at -240.
                if (verticalPageView.currentIndex <= 0 && verticalPageView.videoPositionType != 2 && verticalPageView.videoPositionType != 3 ){
                    if (distance > maxDistance) {
                        distance = maxDistance;
                        if (verticalPageView.headText != null)
                            verticalPageView.headText.setVisibility(VISIBLE);
                    }
                }

                // The same cap applies to an upward pull at the last index, unless
                // videoPositionType is 1 or 3.
                if (verticalPageView.currentIndex >= verticalPageView.videoSize - 1 && verticalPageView.videoPositionType != 1 && verticalPageView.videoPositionType != 3) {
                    if (distance < -maxDistance) {
                        if (verticalPageView.footText != null)
                            verticalPageView.footText.setVisibility(VISIBLE);
                        distance = -maxDistance;
                    }
                }

                verticalPageView.scrollTo(0, -distance);
                break;
            case MotionEvent.ACTION_CANCEL:
                verticalPageView.currentDirection = 0;
                // A cancelled gesture animates back to scroll 0 and reports direction 0.
                verticalPageView.autoScroll(-verticalPageView.getScrollY());
                break;
            case MotionEvent.ACTION_UP:
                int scrollY = verticalPageView.getScrollY();
                verticalPageView.tracker.computeCurrentVelocity(1000);//单位：像素/秒
                float v = verticalPageView.tracker.getYVelocity();

                int scrollDirection = 0;
                // A fling faster than 3000 px/s or a drag past half a page picks the direction.
                // Downward velocity or scrollY below -childHeight/2 means -1. With childHeight
                // 1920, scrollY -1000 passes -960, so the direction is -1. The velocity check
                // comes first, so a fast fling wins over distance.
                if (v > 3000 || scrollY < -verticalPageView.childHeight / 2) {
                    scrollDirection = -1;
                } else if (v < -3000 || scrollY > verticalPageView.childHeight / 2) {
                    scrollDirection = 1;
                } else {
                    scrollDirection = 0;
                }


                // The ends undo the move unless videoPositionType allows leaving that end. Here
                // the first index is tested with == 0, not <= 0.
                if (verticalPageView.currentIndex == 0 && scrollDirection == -1 && verticalPageView.videoPositionType != 2 && verticalPageView.videoPositionType != 3) {
                    scrollDirection = 0;
                } else if (verticalPageView.currentIndex == verticalPageView.videoSize - 1 && scrollDirection == 1 && verticalPageView.videoPositionType != 1 && verticalPageView.videoPositionType != 3) {
                    scrollDirection = 0;
                }

                verticalPageView.currentIndex += scrollDirection;
                switch (scrollDirection) {
                    case -1:
                        verticalPageView.currentDirection = -1;
                        // autoScroll takes a delta from the current scroll. With scrollY -1000 and
                        // childHeight 1920, the delta is -920, which lands at -1920 with the
                        // header page fully shown.
                        verticalPageView.autoScroll(-(verticalPageView.childHeight + verticalPageView.getScrollY()));
                        break;
                    case 1:
                        verticalPageView.currentDirection = 1;
                        // Lands at +childHeight, which shows the footer page.
                        verticalPageView.autoScroll(verticalPageView.childHeight - verticalPageView.getScrollY());
                        break;
                    case 0:
                    default:
                        verticalPageView.currentDirection = 0;
                        verticalPageView.autoScroll(-verticalPageView.getScrollY());
                        break;

                }
                // Runs on every release, whatever direction was chosen.
                verticalPageView.performClick();
                break;
        }
        // Every event in translate mode is consumed, so the rest of the gesture stays with this
        // view.
        return true;
    }

    @WithTryCatchRuntime
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            ProceedingJoinPoint linkClosureAndJoinPoint = new VerticalPageView$AjcClosure5(new Object[]{this, event, Factory.makeJP(onTouchEventPoint, (Object) this, (Object) this, event)}).linkClosureAndJoinPoint(69648);
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(linkClosureAndJoinPoint));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * dis is relative to the current scrollY. invalidate causes a redraw, during which
     * computeScroll steps the Scroller.
     */
    public void autoScroll(int dis) {
        myScroller.startScroll(0, getScrollY(), 0, dis);
        isAlignScrolling = true;
        invalidate();
    }

    private static final JoinPoint.StaticPart computeScrollPoint;

    static {
        Factory factory = new Factory("VerticalPageView.java", VerticalPageView.class);
        computeScrollPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "computeScroll", "com.rallerel.player.widget.VerticalPageView", "", "", "", "void"), 276);
    }

    @WithTryCatchRuntime
    @Override
    public void computeScroll() {
        try {
            ProceedingJoinPoint linkClosureAndJoinPoint = new VerticalPageView$AjcClosure7(new Object[]{this, Factory.makeJP(computeScrollPoint, (Object) this, (Object) this)}).linkClosureAndJoinPoint(69648);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * While the Scroller is running, the scroll follows it and invalidate requests the next frame.
     * Once it finishes with the flag set, the listener is called while the view still rests on the
     * target page. Only then is the scroll reset to 0 and the flag cleared, so later calls do
     * nothing.
     */
    static final void computeScrollBody(VerticalPageView verticalPageView, JoinPoint joinPoint) {
        if (verticalPageView.myScroller.computeScrollOffset()) {
            verticalPageView.scrollTo(0, verticalPageView.myScroller.getCurrY());
            verticalPageView.invalidate();
        } else if (verticalPageView.isAlignScrolling) {
            if (verticalPageView.mPageChangeListener != null) {
                verticalPageView.mPageChangeListener.onPageChange(verticalPageView.currentDirection);
            }
            verticalPageView.scrollTo(0, 0);
            verticalPageView.isAlignScrolling = false;
        }
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable, checked or not, is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(t). The method never
        // returns.
        throw (T) thrown;
    }

    /**
     * Lets the static onLayoutBody reach FrameLayout.onLayout, which a static method cannot call
     * through super.
     */
    private void superOnLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
