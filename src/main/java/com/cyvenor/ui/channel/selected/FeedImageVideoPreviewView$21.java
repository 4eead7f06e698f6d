/*
 * Applies volume changes from app events: a VolumeEvent whose event code is 2 stores its int value
 * as the view's current volume and applies it to the player unless the view is muted or has no
 * player. onEvent does not run this directly; it builds an AspectJ join point and hands the
 * observer, event and join point to LibTryCatchRuntimeAspect. applyMainAppAspect then decides how
 * exceptions from the handler are treated.
 */
package com.cyvenor.ui.channel.selected;

import android.support.annotation.NonNull;

import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.VolumeEvent;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FeedImageVideoPreviewView$21 implements MGEventObserver {
    /**
     * Static description of the onEvent join point, set once by the static block before any
     * instance exists; every onEvent call builds its join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final FeedImageVideoPreviewView view;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedImageVideoPreviewView.java",
                FeedImageVideoPreviewView$21.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEvent", "com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView$21",
                "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 1806);
    }

    static final void runWithMainAppAspect(FeedImageVideoPreviewView$21 observer, MGBaseEvent event, JoinPoint joinPoint) {
        // Fetches the MainAppAspect instance and passes the same join point both as given and as a
        // ProceedingJoinPoint.
        applyMainAppAspect(observer, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object applyMainAppAspect(FeedImageVideoPreviewView$21 observer, MGBaseEvent event, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas and debug builds let exceptions through; other builds report them and go on.
        if (AppBaseInfoUtil.isOverSea()) {
            handleEvent(observer, event, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleEvent(observer, event, proceedingJoinPoint);
        } else {
            try {
                handleEvent(observer, event, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The handler produces no value, so the result is always null.
        return null;
    }

    FeedImageVideoPreviewView$21(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    private static final void handleEvent(FeedImageVideoPreviewView$21 observer, MGBaseEvent event, JoinPoint joinPoint) {
        if (event instanceof VolumeEvent && event.getEvent() == 2) {
            int intValue = event.intValue;
            // The volume is recorded even when it is not applied, so currentVolume follows the
            // last event while muted or without a player.
            observer.view.currentVolume = intValue;
            if (observer.view.player != null && !observer.view.isMute) {
                // The same value is set on both the left and the right channel.
                observer.view.player.setVolume(intValue, intValue);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEvent(@NonNull MGBaseEvent event) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, event);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, event, joinPoint};
            // The args array holds the observer, the event and the join point in the order
            // runWithMainAppAspect takes them.
            aspect.excuteWithTryCatch(new OnEventClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable that escapes is rethrown unchanged, checked or not.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Casting to an unchecked type parameter lets a checked Throwable leave a method that declares
     * none; it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
