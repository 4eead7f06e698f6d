/*
 * Handles touches on the live player view so that a touch down toggles the control layout. onTouch
 * puts its arguments and an AspectJ join point into OnGetSourceClosure and hands the closure to
 * LibTryCatchRuntimeAspect. The closure's run calls runOnTouch, which goes through
 * onTouchWithCatch with MainAppAspect to reach doOnTouch. The static block must fill ajc$tjp_0
 * before the first touch, because each onTouch call builds its join point from it.
 */
package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

/**
 * 处理点击事件
 */
class LivePlayView$1 implements View.OnTouchListener {
    /**
     * Describes the onTouch execution join point; it stays null until ajc$preClinit runs from the
     * static block.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    final LivePlayView playView;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LivePlayView.java", LivePlayView$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTouch", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView$1",
                "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 1048);
    }

    LivePlayView$1(LivePlayView livePlayView) {
        this.playView = livePlayView;
    }

    static final boolean runOnTouch(LivePlayView$1 ajc$this, View view, MotionEvent motionEvent, org.aspectj.lang.JoinPoint joinPoint) {
        // The join point is also passed as the ProceedingJoinPoint argument, which doOnTouch
        // receives but does not read.
        return org.aspectj.runtime.internal.Conversions.booleanValue(onTouchWithCatch(ajc$this, view, motionEvent, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint));
    }

    private static final Object onTouchWithCatch(LivePlayView$1 ajc$this, View view, MotionEvent motionEvent, org.aspectj.lang.JoinPoint joinPoint,
            MainAppAspect ajc$aspectInstance, org.aspectj.lang.ProceedingJoinPoint ajc$aroundClosure) {
        Object result;
        // Overseas builds and the debug channel call doOnTouch without a catch, so an error
        // reaches onTouch and is rethrown there; all other builds catch it below.
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(doOnTouch(ajc$this, view, motionEvent, ajc$aroundClosure));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(doOnTouch(ajc$this, view, motionEvent, ajc$aroundClosure));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(doOnTouch(ajc$this, view, motionEvent, ajc$aroundClosure));
            } catch (Throwable t) {
                Throwable th = t;
                th.printStackTrace();
                // The error is logged and reported with the application's activity stack, and
                // result stays null, which runOnTouch then passes to Conversions.booleanValue.
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    // Toggles the control layout on touch down unless the try-look layout is showing.
    private static final boolean doOnTouch(LivePlayView$1 ajc$this, View view, MotionEvent motionEvent, org.aspectj.lang.JoinPoint joinPoint) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !ajc$this.playView.tryLookLayout.isShowing()) {
            // Passing visibility == GONE asks a hidden layout to show and a VISIBLE or INVISIBLE
            // one to hide; returning true consumes the down event.
            ajc$this.playView.operationView.scheduleVisibility(ajc$this.playView.operationView.getVisibility() == View.GONE);
            return true;
        }
        // Other actions, and a down while the try-look layout is showing, return false so the view
        // handles them itself.
        return false;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    @WithTryCatchRuntime
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, view, motionEvent);
            // This order is the one OnGetSourceClosure.run casts back: listener, view, event, join
            // point.
            Object[] args = new Object[]{this, view, motionEvent, joinPoint};
            return org.aspectj.runtime.internal.Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnGetSourceClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable t) {
            // onTouch cannot declare checked exceptions, so any throwable the aspect lets through
            // is rethrown unchanged through rethrow.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same throwable propagates as it is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /** Runs onTouch's body for the crash-handler aspect ({listener, view, event, joinPoint}). */
    static final class OnGetSourceClosure extends org.aspectj.runtime.internal.AroundClosure {
        OnGetSourceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Arguments come from the array captured at construction; the args parameter is
            // ignored.
            Object[] state = this.state;
            return org.aspectj.runtime.internal.Conversions.booleanObject(runOnTouch((LivePlayView$1) state[0], (View) state[1],
                    (MotionEvent) state[2], (org.aspectj.lang.JoinPoint) state[3]));
        }
    }
}
