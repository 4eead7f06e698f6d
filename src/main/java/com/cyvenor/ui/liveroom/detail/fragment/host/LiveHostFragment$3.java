/*
 * Routes touches on a view to the host fragment's presenter while the fragment is in voice input
 * mode, letting pressVoiceInput decide whether each event is consumed. During a press the parent
 * SceneLiveDetailFragment has pager touch switched off, and it is switched back on when the press
 * ends or is cancelled. onTouch wraps the work in an AspectJ closure passed to
 * LibTryCatchRuntimeAspect, and onTouchAround runs it under MainAppAspect's overseas and
 * debug-channel crash handling. The static join point for onTouch is built once when the class
 * loads.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.detail.SceneLiveDetailFragment;

class LiveHostFragment$3 implements View.OnTouchListener {
    private static org.aspectj.lang.JoinPoint.StaticPart pointcutOnTouch;
    /**
     * The host fragment, whose voiceInputMode flag, presenter and parent fragment are read on
     * every touch.
     */
    final LiveHostFragment fragment;

    static {
        preClinit();
    }

    private static void preClinit() {
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("LiveHostFragment.java", LiveHostFragment$3.class);
        // The signature names the view and motion event parameters, matching the two arguments
        // passed to makeJP.
        pointcutOnTouch = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onTouch", "com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment$3", "android.view.View:android.view.MotionEvent", "view:motionEvent", "", "boolean"), 182);
    }

    /**
     * Conversions.booleanValue maps a null result from a caught failure to false, so a crash while
     * handling leaves the event unconsumed.
     */
    static final boolean onTouchAdvice(LiveHostFragment$3 liveHostFragment$3, View view, MotionEvent motionEvent, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        return org.aspectj.runtime.internal.Conversions.booleanValue(onTouchAround(liveHostFragment$3, view, motionEvent, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint));
    }

    // Overseas and on the debug channel the body runs unguarded; elsewhere a crash is printed and reported.
    private static final Object onTouchAround(LiveHostFragment$3 liveHostFragment$3, View view, MotionEvent motionEvent, org.aspectj.lang.JoinPoint joinPoint,
            MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointContext) throws Throwable {
        // Holds the boxed handling result, or null when the guarded call fails.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(handleTouch(liveHostFragment$3, view, motionEvent, joinPointContext));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(handleTouch(liveHostFragment$3, view, motionEvent, joinPointContext));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(handleTouch(liveHostFragment$3, view, motionEvent, joinPointContext));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                // Null is later read as false, the event not consumed.
                result = null;
            }
        }
        return result;
    }

    LiveHostFragment$3(LiveHostFragment liveHostFragment) {
        this.fragment = liveHostFragment;
    }

    private static final boolean handleTouch(LiveHostFragment$3 liveHostFragment$3, View view, MotionEvent motionEvent, org.aspectj.lang.JoinPoint joinPoint)
            throws Throwable {
        Fragment parentFragment;
        // Starts false, so the event passes on whenever voice input mode is off, no presenter
        // exists or the event is null.
        boolean consumed = false;
        if (liveHostFragment$3.fragment.voiceInputMode && liveHostFragment$3.fragment.presenter != null && motionEvent != null) {
            // The pager is toggled only when the parent is a SceneLiveDetailFragment; with any
            // other parent the event still reaches the presenter.
            parentFragment = liveHostFragment$3.fragment.getParentFragment();
            if (parentFragment instanceof SceneLiveDetailFragment) {
                boolean touchAllowed;
                SceneLiveDetailFragment sceneLiveDetailFragment = (SceneLiveDetailFragment) parentFragment;
                // Paging is allowed again only when the press ends and is disabled for down and
                // move, so the pager cannot take a swipe while the control is held.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    touchAllowed = true;
                } else {
                    touchAllowed = false;
                }
                // Set on every event: ACTION_DOWN and each ACTION_MOVE set false, and ACTION_UP or
                // ACTION_CANCEL sets true.
                sceneLiveDetailFragment.setViewPageTouchAllowed(touchAllowed);
            }
            // Returning false for ACTION_DOWN means Android stops sending this listener the rest
            // of that gesture, so the presenter's answer decides whether the press is followed.
            consumed = liveHostFragment$3.fragment.presenter.pressVoiceInput(motionEvent);
        }
        return consumed;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            // The closure holds this listener, the view, the event and a join point that exposes
            // both as arguments.
            TouchClosure new_LiveHostFragment_3_TouchClosure = new TouchClosure(new Object[]
                    {this, view, motionEvent, org.aspectj.runtime.reflect.Factory.makeJP(pointcutOnTouch, this, this, view, motionEvent)});

            return org.aspectj.runtime.internal.Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new_LiveHostFragment_3_TouchClosure.linkClosureAndJoinPoint(69648)));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, since the woven methods declare none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
