/*
 * Draws a ViewPager's children in order of their distance from its own on-screen centre, so the
 * nearest page is drawn last and sits on top. It also lets callers switch touch paging off through
 * slide(false). Each method marked WithTryCatchRuntime packs its arguments and an AspectJ join
 * point into a closure and hands it to LibTryCatchRuntimeAspect.excuteWithTryCatch. The closure
 * calls an around method, which goes through a BeforeAdvice method that chooses the error
 * handling, which in turn calls the method holding the real body. The distance cache in
 * sortedDistances and indexByDistance is shared by the calls of one drawing pass.
 */
package com.cyvenor.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {
    /**
     * One static join-point descriptor per wrapped method, set by ajc$preClinit and passed to
     * Factory.makeJP on every call of that method.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1 = null;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_2 = null;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_3 = null;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_4 = null;
    /**
     * Distances of the children from the pager's centre, made unique and sorted ascending; rebuilt
     * together with indexByDistance.
     */
    private ArrayList<Integer> sortedDistances = new ArrayList<>();
    /**
     * Maps each unique distance key to the index of the child it came from. A size equal to the
     * child count marks the cache as still usable.
     */
    private SparseArray<Integer> indexByDistance = new SparseArray<>();
    /**
     * When false, the pager neither intercepts nor pages, yet still consumes the touches it
     * receives; set only through slide.
     */
    private boolean isSlide = true;

    static {
        // The descriptors must exist before any instance method builds a join point, so they are
        // filled in at class initialisation.
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("CustomViewPager.java", CustomViewPager.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "getChildDrawingOrder", "com.cyvenor.widget.banner.CustomViewPager", "int:int", "childCount:n", "", "int"), 52);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getViewCenterX", "com.cyvenor.widget.banner.CustomViewPager", "android.view.View", "view", "", "int"), 73);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInterceptTouchEvent", "com.cyvenor.widget.banner.CustomViewPager", "android.view.MotionEvent", "ev", "", "boolean"), 86);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouchEvent", "com.cyvenor.widget.banner.CustomViewPager", "android.view.MotionEvent", "ev", "", "boolean"), 106);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "slide", "com.cyvenor.widget.banner.CustomViewPager", "boolean", "enable", "", "void"), 125);
    }

    /**
     * Around steps, reached from the closures below. Each fetches the MainAppAspect instance,
     * passes the join point both as itself and cast to ProceedingJoinPoint, and unboxes the
     * advice's Object result where one is returned.
     */
    static final int aroundChildDrawingOrder(CustomViewPager customViewPager, int childCount, int drawingIndex, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(childDrawingOrderBeforeAdvice(customViewPager, childCount, drawingIndex, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int aroundViewCenterX(CustomViewPager customViewPager, View view, JoinPoint joinPoint) {
        return Conversions.intValue(viewCenterXBeforeAdvice(customViewPager, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void aroundSlide(CustomViewPager customViewPager, boolean enable, JoinPoint joinPoint) {
        slideBeforeAdvice(customViewPager, enable, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean aroundInterceptTouchEvent(CustomViewPager customViewPager, MotionEvent ev, JoinPoint joinPoint) {
        return Conversions.booleanValue(interceptTouchEventBeforeAdvice(customViewPager, ev, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final boolean aroundTouchEvent(CustomViewPager customViewPager, MotionEvent ev, JoinPoint joinPoint) {
        return Conversions.booleanValue(touchEventBeforeAdvice(customViewPager, ev, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    public CustomViewPager(Context context) {
        super(context);
        // Both constructors run the same setup, so pagers inflated from XML and pagers built in
        // code behave alike.
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Children may draw into the padding, so neighbouring pages can show around the current
        // one. View.OVER_SCROLL_NEVER means no edge effect.
        setClipToPadding(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    // Overseas and debug builds let failures propagate; others report them and return null.
    private static final Object childDrawingOrderBeforeAdvice(CustomViewPager viewPager, int childCount, int drawingIndex, JoinPoint joinPoint,
                                                              MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.intObject(computeChildDrawingIndex(viewPager, childCount, drawingIndex, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.intObject(computeChildDrawingIndex(viewPager, childCount, drawingIndex, proceedingJoinPoint));
        } else {
            try {
                return Conversions.intObject(computeChildDrawingIndex(viewPager, childCount, drawingIndex, proceedingJoinPoint));
            } catch (Throwable th) {
                th.printStackTrace();
                // Besides the throwable, the report carries the activity stack read from
                // ImgoApplication.
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }
    }


    /**
     * For each drawingIndex, ViewGroup asks which child to draw at that position. The answer comes
     * from computeChildDrawingIndex through the try-catch aspect, and anything thrown on the way
     * is rethrown unchanged by rethrow$.
     */
    @Override
    @WithTryCatchRuntime
    protected int getChildDrawingOrder(int childCount, int drawingIndex) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(childCount),
                    Conversions.intObject(drawingIndex));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(childCount), Conversions.intObject(drawingIndex), joinPoint};
            // The state array must follow the order that ChildDrawingOrderClosure.run reads:
            // pager, boxed childCount, boxed drawingIndex, then the join point.
            return Conversions.intValue(aspect.excuteWithTryCatch(new ChildDrawingOrderClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Children farther from the pager's centre are drawn first, so the nearest one ends up on top.
    private static final int computeChildDrawingIndex(CustomViewPager viewPager, int childCount, int drawingIndex, JoinPoint joinPoint) throws Throwable {
        // The cache is rebuilt at the start of each pass (drawingIndex 0) or when the child count
        // no longer matches the stored keys. The remaining calls of a pass reuse it, so children
        // are measured once per pass.
        if (drawingIndex == 0 || viewPager.indexByDistance.size() != childCount) {
            viewPager.sortedDistances.clear();
            viewPager.indexByDistance.clear();
            // The pager's own screen centre is the reference point, in the same screen coordinates
            // as each child's centre.
            int currentCenterX = viewPager.getViewCenterX(viewPager);
            for (int i = 0; i < childCount; i++) {
                int distance = Math.abs(currentCenterX - viewPager.getViewCenterX(viewPager.getChildAt(i)));
                // Two children at equal distances would share one key and overwrite each other.
                // Moving the later one up a pixel at a time until its key is free keeps both.
                while (viewPager.indexByDistance.get(distance) != null) {
                    distance++;
                }
                // Each child adds exactly one key to both structures, so after the loop both sizes
                // equal childCount.
                viewPager.sortedDistances.add(Integer.valueOf(distance));
                viewPager.indexByDistance.append(distance, i);
            }
            // An ascending order is what makes the index arithmetic below pick the farthest child
            // first.
            Collections.sort(viewPager.sortedDistances);
        }
        // Position drawingIndex takes the (childCount-1-drawingIndex)th smallest distance.
        // Example: children 0, 1 and 2 at 300, 0 and 300 pixels give keys 300, 0 and 301, sorted
        // [0, 300, 301]. With childCount 3, drawingIndex 0 reads 301 and draws child 2, and
        // drawingIndex 2 reads 0 and draws child 1 last.
        return viewPager.indexByDistance.get(viewPager.sortedDistances.get((childCount - 1) - drawingIndex).intValue()).intValue();
    }

    /**
     * Left edge on screen plus half the width, using integer division: a 101-pixel-wide view at x
     * 20 gives 20 + 50 = 70.
     */
    private static final int computeViewCenterX(CustomViewPager viewPager, View view, JoinPoint joinPoint) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + (view.getWidth() / 2);
    }

    /**
     * Goes through the same try-catch wrapping as the other marked methods. Because it declares
     * Throwable itself, it needs no rethrow$ step, and failures reach computeChildDrawingIndex
     * directly.
     */
    @WithTryCatchRuntime
    private int getViewCenterX(View view) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new ViewCenterXClosure(args).linkClosureAndJoinPoint(69648)));
    }

    /**
     * With paging off, the pager never intercepts and leaves touches to its children. Otherwise
     * ViewPager's own decision applies, and an exception from it counts as not intercepting.
     */
    private static final boolean handleInterceptTouchEvent(CustomViewPager viewPager, MotionEvent ev, JoinPoint joinPoint) {
        if (!viewPager.isSlide) {
            return false;
        }
        try {
            // A static method cannot call super, so the call goes through the
            // super$onInterceptTouchEvent helper on the instance.
            return viewPager.super$onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs handleInterceptTouchEvent through the try-catch aspect and the advice chain.
     */
    @Override
    @WithTryCatchRuntime
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, ev);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, ev, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new InterceptTouchClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * With paging off, every touch is reported as consumed, so the pages stay put and the touch is
     * not passed on. With paging on, ViewPager's result is used, and an exception leaves the
     * result false.
     */
    private static final boolean handleTouchEvent(CustomViewPager viewPager, MotionEvent ev, JoinPoint joinPoint) {
        boolean isTouchConsume = false;
        if (viewPager.isSlide) {
            try {
                isTouchConsume = viewPager.super$onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isTouchConsume = true;
        }
        return isTouchConsume;
    }

    /**
     * Runs handleTouchEvent through the same wrapping as onInterceptTouchEvent.
     */
    @Override
    @WithTryCatchRuntime
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, ev);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, ev, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new TouchEventClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Only writes the flag. It takes effect with the next touch event and leaves any scroll
     * already in progress alone.
     */
    private static final void applySlide(CustomViewPager viewPager, boolean enable, JoinPoint joinPoint) {
        viewPager.isSlide = enable;
    }

    /**
     * Wrapped like the other entry points, and it returns nothing. The state array carries the
     * flag boxed, which SlideClosure unboxes.
     */
    @WithTryCatchRuntime
    public void slide(boolean enable) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, Conversions.booleanObject(enable));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(enable), joinPoint};
            aspect.excuteWithTryCatch(new SlideClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * If ViewPager's selected-state dispatch throws, the exception is printed and nothing is
     * rethrown. When an adapter is set, it then gets notifyDataSetChanged.
     */
    @Override
    public void dispatchSetSelected(boolean selected) {
        try {
            super.dispatchSetSelected(selected);
        } catch (Exception e) {
            e.printStackTrace();
            PagerAdapter pagerAdapter = getAdapter();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same three-way split as childDrawingOrderBeforeAdvice. In the reporting branch, a failure
     * yields null instead of a boxed centre.
     */
    private static final Object viewCenterXBeforeAdvice(CustomViewPager viewPager, View view,
                                                        JoinPoint joinPoint, MainAppAspect aspectOf,
                                                        ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.intObject(computeViewCenterX(viewPager, view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.intObject(computeViewCenterX(viewPager, view, proceedingJoinPoint));
        } else {
            try {
                return Conversions.intObject(computeViewCenterX(viewPager, view, proceedingJoinPoint));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }
    }

    /**
     * Always returns null, standing for the void result, whichever branch ran and whether or not
     * applySlide failed.
     */
    private static final Object slideBeforeAdvice(CustomViewPager viewPager, boolean enable, JoinPoint joinPoint,
                                                  MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applySlide(viewPager, enable, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applySlide(viewPager, enable, proceedingJoinPoint);
        } else {
            try {
                applySlide(viewPager, enable, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    /**
     * Chooses the error handling for handleInterceptTouchEvent. Only the last branch catches,
     * reports, and returns null.
     */
    private static final Object interceptTouchEventBeforeAdvice(CustomViewPager viewPager, MotionEvent ev, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(handleInterceptTouchEvent(viewPager, ev, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(handleInterceptTouchEvent(viewPager, ev, proceedingJoinPoint));
        } else {
            try {
                return Conversions.booleanObject(handleInterceptTouchEvent(viewPager, ev, proceedingJoinPoint));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }
    }
    /**
     * Chooses the error handling for handleTouchEvent in the same way. Failures are reported and
     * give null only in builds that are neither overseas nor debug.
     */
    private static final Object touchEventBeforeAdvice(CustomViewPager viewPager, MotionEvent ev, JoinPoint joinPoint,
                                                       MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(handleTouchEvent(viewPager, ev, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(handleTouchEvent(viewPager, ev, proceedingJoinPoint));
        } else {
            try {
                return Conversions.booleanObject(handleTouchEvent(viewPager, ev, proceedingJoinPoint));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                return null;
            }
        }
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, leaves methods that
     * do not declare it. The RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Give the static handlers access to ViewPager's own touch handling, which they cannot reach
     * with super.
     */
    private boolean super$onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private boolean super$onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /** The around-closures that the try-catch aspect proceeds into: state holds the call's arguments. */
    static class ChildDrawingOrderClosure extends AroundClosure {
        ChildDrawingOrderClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args parameter is not used. Every value comes from the state array captured at
            // construction, unboxed back to int.
            return Conversions.intObject(aroundChildDrawingOrder((CustomViewPager) state[0], Conversions.intValue(state[1]),
                    Conversions.intValue(state[2]), (JoinPoint) state[3]));
        }
    }

    /**
     * State layout: pager, view whose centre is wanted, join point.
     */
    static class ViewCenterXClosure extends AroundClosure {
        ViewCenterXClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            return Conversions.intObject(aroundViewCenterX((CustomViewPager) state[0], (View) state[1], (JoinPoint) state[2]));
        }
    }

    /**
     * State layout: pager, motion event, join point. The boolean result is boxed for the aspect.
     */
    static class InterceptTouchClosure extends AroundClosure {
        InterceptTouchClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            return Conversions.booleanObject(aroundInterceptTouchEvent((CustomViewPager) state[0], (MotionEvent) state[1], (JoinPoint) state[2]));
        }
    }

    /**
     * Same state layout as InterceptTouchClosure, but it leads to handleTouchEvent.
     */
    static class TouchEventClosure extends AroundClosure {
        TouchEventClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            return Conversions.booleanObject(aroundTouchEvent((CustomViewPager) state[0], (MotionEvent) state[1], (JoinPoint) state[2]));
        }
    }

    static class SlideClosure extends AroundClosure {
        SlideClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // aroundSlide returns nothing, so run reports null to the aspect.
            aroundSlide((CustomViewPager) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }
}
