/*
 * Reacts to the player's info events for the feed preview view. Buffering start and end drive the
 * loading indicator, the play tick and the play reporter, and also measure how long buffering
 * lasted. Each onInfo call is wrapped as a join point and closure and run through
 * LibTryCatchRuntimeAspect. The guarded body path goes invokeInfoAdvice, then handleInfoAdvice,
 * then applyInfo, which does the work. The listener keeps its own buffering flag and start time
 * between calls, and it reads and changes fields of the outer view it was created with.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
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

class DynamicFeedVideoPreviewView$1 implements IVideoView.OnInfoListener {
    /**
     * Built once in the static initializer and reused for every onInfo join point.
     */
    private static JoinPoint.StaticPart onInfoStaticPart = null;
    /**
     * Set when buffering starts and cleared when it ends, so an end event with no prior start
     * skips endBuffering.
     */
    boolean isBufferStart;
    /**
     * Wall-clock time in milliseconds of the last buffering start; it stays zero until one is
     * seen.
     */
    long mStartBufferingTime;
    final DynamicFeedVideoPreviewView outerView;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DynamicFeedVideoPreviewView.java", DynamicFeedVideoPreviewView$1.class);
        onInfoStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInfo", "com.cyvenor.ui.channel.dynamic.view.DynamicFeedVideoPreviewView$1", "int:int", "what:extra", "", "boolean"), 263);
    }

    DynamicFeedVideoPreviewView$1(DynamicFeedVideoPreviewView outerView) {
        this.outerView = outerView;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onInfo(int what, int extra) {
        try {
            // The join point carries this listener as both this and target, plus the two boxed
            // codes.
            JoinPoint joinPoint = Factory.makeJP(onInfoStaticPart, this, this, Conversions.intObject(what), Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            OnInfoClosure closure = new OnInfoClosure(new Object[]{this, Conversions.intObject(what), Conversions.intObject(extra), joinPoint});
            // The aspect's result comes back as an Object and is unboxed to the boolean that
            // onInfo returns.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648)));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final boolean invokeInfoAdvice(DynamicFeedVideoPreviewView$1 listener, int what, int extra, JoinPoint joinPoint) throws Throwable {
        return Conversions.booleanValue(handleInfoAdvice(listener, what, extra, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Overseas and debug builds run the body unguarded; other builds report and swallow its crashes.
    private static final Object handleInfoAdvice(DynamicFeedVideoPreviewView$1 listener, int what, int extra, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Stays null when the guarded branch catches a throwable, so no boxed result is returned
        // then.
        Object tryCath = null;
        if (AppBaseInfoUtil.isOverSea()) {
            tryCath = Conversions.booleanObject(applyInfo(listener, what, extra, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            tryCath = Conversions.booleanObject(applyInfo(listener, what, extra, proceedingJoinPoint));
        } else {
            try {
                tryCath = Conversions.booleanObject(applyInfo(listener, what, extra, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return tryCath;
    }

    private static final boolean applyInfo(DynamicFeedVideoPreviewView$1 listener, int what, int extra, JoinPoint joinPoint) throws Throwable {
        long bufferTime = 0;
        // Codes other than the three cases fall through to the network check below; 900 returns
        // early and skips it.
        switch (what) {
            // buffering started
            case 701:
                listener.isBufferStart = true;
                listener.mStartBufferingTime = System.currentTimeMillis();
                if (listener.outerView.mPlayerTick != null) {
                    listener.outerView.mPlayerTick.pause();
                }
                if (listener.outerView.playReporter != null) {
                    listener.outerView.playReporter.buffer(false);
                }
                listener.outerView.loadingView.setVisibility(View.VISIBLE);
                break;
            // buffering ended
            case 702:
                if (listener.isBufferStart) {
                    if (listener.mStartBufferingTime > 0) {
                        // For example, buffering that started at 1000 and ends at 1750 gives 750
                        // ms, which is passed to endBuffering along with extra.
                        bufferTime = System.currentTimeMillis() - listener.mStartBufferingTime;
                    }
                    listener.isBufferStart = false;
                    listener.outerView.endBuffering(extra, bufferTime);
                }
                listener.outerView.loadingView.setVisibility(View.GONE);
                // The tick resumes only if the video is playing, so a buffer end while paused
                // leaves it stopped.
                if (listener.outerView.mPlayerTick != null && listener.outerView.videoView.isPlaying()) {
                    listener.outerView.mPlayerTick.resume();
                }
                break;
            case 900:
                if (listener.outerView.isAttach && listener.outerView.videoView != null) {
                    listener.outerView.videoView.setAlpha(1.0f);
                    listener.outerView.playerOverlay.setVisibility(View.VISIBLE);
                }
                return true;
        }
        // Runs after 701, 702 and any unmatched code, so any of these can show the error view
        // while the network type is 2.
        if (listener.outerView.mNetworkType == 2) {
            listener.outerView.showErrorView(false, null);
        }
        return true;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape unchanged; the RuntimeException
        // return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
