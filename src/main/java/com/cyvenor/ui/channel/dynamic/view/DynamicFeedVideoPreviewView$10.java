/*
 * Handles the player's pause event for the feed preview view. It stops the tick, ends any started
 * play report, refreshes the controls, lets the screen turn off and hides the preview float.
 * onPause wraps the call as a join point and closure for LibTryCatchRuntimeAspect. The body runs
 * through invokePauseAdvice and handlePauseAdvice into applyPause. Builds that are neither
 * overseas nor debug report crashes from it instead of throwing them.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.app.Activity;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.media.widget.IVideoView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DynamicFeedVideoPreviewView$10 implements IVideoView.OnPauseListener {
    /**
     * Created once in the static initializer for the no-argument void onPause and shared by every
     * call.
     */
    private static JoinPoint.StaticPart onPauseStaticPart = null;
    final DynamicFeedVideoPreviewView view;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DynamicFeedVideoPreviewView.java", DynamicFeedVideoPreviewView$10.class);
        onPauseStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.channel.dynamic.view.DynamicFeedVideoPreviewView$10", "", "", "", "void"), 1000);
    }

    DynamicFeedVideoPreviewView$10(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onPauseStaticPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            OnPauseClosure closure = new OnPauseClosure(new Object[]{this, joinPoint});
            // onPause returns nothing, so the aspect's result is dropped.
            aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void invokePauseAdvice(DynamicFeedVideoPreviewView$10 listener, JoinPoint joinPoint) throws Throwable {
        handlePauseAdvice(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body unguarded; other builds report and swallow its crashes.
    private static final Object handlePauseAdvice(DynamicFeedVideoPreviewView$10 listener, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyPause(listener, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyPause(listener, proceedingJoinPoint);
        } else {
            try {
                applyPause(listener, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null, because the pause body has no result.
        return null;
    }

    private static final void applyPause(DynamicFeedVideoPreviewView$10 listener, JoinPoint joinPoint) throws Throwable {
        // Cleared before refreshControlVisible runs, so anything that reads isPlaying during the
        // refresh sees false.
        listener.view.isPlaying = false;
        listener.view.mPlayerTick.pause();
        // Stop is sent only when the reporter says a play has started.
        if (listener.view.playReporter.isHasStart()) {
            listener.view.playReporter.stop("", false);
        }
        listener.view.refreshControlVisible();
        // Keep-screen-on needs an Activity, so other contexts skip this step.
        if (listener.view.getContext() instanceof Activity) {
            ScreenUtil.quitKeepScreenOn((Activity) listener.view.getContext());
        }
        listener.view.showPreviewFloat(false, null);
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the original throwable unchanged; the return type exists only so callers can
        // write throw rethrow(t).
        throw (T) thrown;
    }
}
