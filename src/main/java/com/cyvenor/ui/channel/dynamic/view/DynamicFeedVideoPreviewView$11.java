/*
 * Handles the end of playback in the feed preview view. It stops the tick, tells the play state
 * listener, hides the video, lets the screen turn off and moves on to the next video when there is
 * one. onCompletion wraps the call as a join point and closure for LibTryCatchRuntimeAspect. The
 * body path is invokeCompletionAdvice, then handleCompletionAdvice, then applyCompletion. In
 * builds that are neither overseas nor debug, a crash in it is reported instead of thrown.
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
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DynamicFeedVideoPreviewView$11 implements IVideoView.OnCompletionListener {
    /**
     * Made once in the static initializer for onCompletion(int what, int extra) and reused by
     * every call.
     */
    private static JoinPoint.StaticPart onCompletionStaticPart = null;
    final DynamicFeedVideoPreviewView view;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DynamicFeedVideoPreviewView.java", DynamicFeedVideoPreviewView$11.class);
        onCompletionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCompletion", "com.cyvenor.ui.channel.dynamic.view.DynamicFeedVideoPreviewView$11", "int:int", "what:extra", "", "void"), 1016);
    }

    DynamicFeedVideoPreviewView$11(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    @WithTryCatchRuntime
    public void onCompletion(int what, int extra) {
        try {
            // Both codes are boxed into the join point even though applyCompletion does not read
            // them.
            JoinPoint joinPoint = Factory.makeJP(onCompletionStaticPart, this, this, Conversions.intObject(what), Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            OnCompletionClosure closure = new OnCompletionClosure(new Object[]{this, Conversions.intObject(what), Conversions.intObject(extra), joinPoint});
            aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void invokeCompletionAdvice(DynamicFeedVideoPreviewView$11 listener, int what, int extra, JoinPoint joinPoint) throws Throwable {
        handleCompletionAdvice(listener, what, extra, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body unguarded; other builds report and swallow its crashes.
    private static final Object handleCompletionAdvice(DynamicFeedVideoPreviewView$11 listener, int what, int extra, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyCompletion(listener, what, extra, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyCompletion(listener, what, extra, proceedingJoinPoint);
        } else {
            try {
                applyCompletion(listener, what, extra, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null, since the completion body returns nothing.
        return null;
    }

    private static final void applyCompletion(DynamicFeedVideoPreviewView$11 listener, int what, int extra, JoinPoint joinPoint) throws Throwable {
        // The tick is null-checked here, so completion still works when no tick exists.
        if (listener.view.mPlayerTick != null) {
            listener.view.mPlayerTick.stop();
        }
        // The listener is told before isPlaying and mState change, so it still sees their earlier
        // values.
        if (listener.view.playStateListener != null) {
            listener.view.playStateListener.onPlayCompletion();
        }
        listener.view.isPlaying = false;
        // Alpha zero hides the finished frame while the view keeps its place in the layout.
        listener.view.videoView.setAlpha(0f);
        if (listener.view.getContext() instanceof Activity) {
            ScreenUtil.quitKeepScreenOn((Activity) listener.view.getContext());
        }
        // Set before doNextVideo, so that call and the control refresh below both see state 3.
        listener.view.mState = 3;

        // Without a next video to play, refresh the controls instead.
        if (!listener.view.doNextVideo()) {
            listener.view.refreshControlVisible();
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the original throwable unchanged; the return type exists only so callers can
        // write throw rethrow(t).
        throw (T) thrown;
    }
}
