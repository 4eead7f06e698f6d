/*
 * Handles playback errors in the feed preview view. It passes the failed URL to onPlayUrlError and
 * decides whether to show the error or retry with stored auth data. It also reports the error to
 * the play state listener, ChannelPlayReporter and the play reporter. onError wraps the call as a
 * join point and closure for LibTryCatchRuntimeAspect. The body path is invokeErrorAdvice, then
 * handleErrorAdvice, then applyError; outside overseas and debug builds, a crash in it is reported
 * and swallowed.
 */
package com.cyvenor.ui.channel.dynamic.view;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.media.widget.IVideoView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.selected.ChannelPlayReporter;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DynamicFeedVideoPreviewView$12 implements IVideoView.OnErrorListener {
    /**
     * Created once in the static initializer for onError(int i, int i1), which returns boolean.
     */
    private static JoinPoint.StaticPart onErrorStaticPart = null;
    final DynamicFeedVideoPreviewView view;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DynamicFeedVideoPreviewView.java", DynamicFeedVideoPreviewView$12.class);
        onErrorStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.cyvenor.ui.channel.dynamic.view.DynamicFeedVideoPreviewView$12", "int:int", "i:i1", "", "boolean"), 1038);
    }

    DynamicFeedVideoPreviewView$12(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onError(int i, int i1) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onErrorStaticPart, this, this, Conversions.intObject(i), Conversions.intObject(i1));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            OnErrorClosure closure = new OnErrorClosure(new Object[]{this, Conversions.intObject(i), Conversions.intObject(i1), joinPoint});
            // The boxed result is unwrapped to the boolean that onError returns to the player.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648)));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final boolean invokeErrorAdvice(DynamicFeedVideoPreviewView$12 listener, int i, int i1, JoinPoint joinPoint) {
        return Conversions.booleanValue(handleErrorAdvice(listener, i, i1, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Overseas and debug builds run the body unguarded; other builds report and swallow its crashes.
    private static final Object handleErrorAdvice(DynamicFeedVideoPreviewView$12 listener, int i, int i1, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Left null if the guarded call throws, so no boxed result is returned then.
        Object tryCath = null;
        if (AppBaseInfoUtil.isOverSea()) {
            tryCath = Conversions.booleanObject(applyError(listener, i, i1, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            tryCath = Conversions.booleanObject(applyError(listener, i, i1, proceedingJoinPoint));
        } else {
            try {
                tryCath = Conversions.booleanObject(applyError(listener, i, i1, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return tryCath;
    }

    private static final boolean applyError(DynamicFeedVideoPreviewView$12 listener, int i, int i1, JoinPoint joinPoint) {
        boolean showError;
        // Runs first, so isRetryExhausted is only asked after onPlayUrlError has handled this URL.
        listener.view.onPlayUrlError(listener.view.videoUrl);
        // With auth data, the error shows only once retries are exhausted; without auth data there
        // is nothing to retry, so the error always shows.
        if (listener.view.mAuthDataEntity != null) {
            showError = listener.view.isRetryExhausted();
        } else {
            showError = true;
        }
        if (listener.view.playStateListener != null) {
            listener.view.playStateListener.onError(i, i1, showError);
        }
        ChannelPlayReporter.reportPlayError(listener.view.playSource.definition, false, i, i1, listener.view.videoUrl, showError);
        // The error code string joins 9 and both codes with dots; for example, i = 1 and i1 = 2
        // give 9.1.2.
        listener.view.playReporter.error("9." + i + "." + i1, false);
        // Exactly one of two things happens, showing the error view or retrying; the else-if keeps
        // a retry from running without auth data.
        if (showError) {
            listener.view.showErrorView(false, null);
        } else if (listener.view.mAuthDataEntity != null) {
            listener.view.retryWithAuthData(listener.view.mAuthDataEntity);
        }
        // Returns true on every path through the body.
        return true;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the original throwable unchanged; the return type exists only so callers can
        // write throw rethrow(t).
        throw (T) thrown;
    }
}
