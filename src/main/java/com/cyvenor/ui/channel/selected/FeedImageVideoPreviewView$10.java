/*
 * Reacts to the player pausing. It marks the owner as not playing, pauses its play tick, stops the
 * play report if one started and refreshes the controls. It also drops the keep-screen-on flag and
 * tells the preview listener. The public onPause wraps the call in a join point and closure for
 * LibTryCatchRuntimeAspect, and the static onPause overload goes through onPauseAdvice to
 * pausePlayback.
 */
package com.cyvenor.ui.channel.selected;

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

class FeedImageVideoPreviewView$10 implements IVideoView.OnPauseListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final /* synthetic */ FeedImageVideoPreviewView owner;

    FeedImageVideoPreviewView$10(FeedImageVideoPreviewView owner){
        this.owner = owner;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedImageVideoPreviewView.java", FeedImageVideoPreviewView$10.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView$10", "", "", "", "void"), 1002);
    }

    static {
        // Class initialisation runs this before any constructor or onPause call, so makeJP never
        // receives a null static part.
        ajc$preClinit();
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Only the callback and the join point are packed, since onPause takes no arguments.
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new OnPauseClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked ones included.
            throw rethrow$(throwable);
        }
    }

    static final void onPause(FeedImageVideoPreviewView$10 callback, JoinPoint joinPoint){
        // The advice result is null on every path and is dropped.
        onPauseAdvice(callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; other builds report the crash and go on
    private static final Object onPauseAdvice(FeedImageVideoPreviewView$10 callback, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        if (AppBaseInfoUtil.isOverSea()){
            pausePlayback(callback,proceedingJoinPoint);
        }else {
            boolean internalTest = "debug".equals(AppBaseInfoUtil.getChannel());
            if (internalTest){
                pausePlayback(callback,proceedingJoinPoint);
            } else {
                try {
                    pausePlayback(callback,proceedingJoinPoint);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    CrashReporter.report("1",throwable,ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * mPlayerTick and playReporter are used without null checks, so both must exist by the time
     * playback can pause. A failure here propagates in overseas and debug builds.
     */
    private static final void pausePlayback(FeedImageVideoPreviewView$10 callback, JoinPoint joinPoint){
        // Cleared before the calls below, so isPlaying is already false when they run.
        callback.owner.isPlaying = false;
        callback.owner.mPlayerTick.pause();
        // The report is stopped with an empty string and false only when isHasStart is true, so a
        // pause before the report started sends nothing.
        if (callback.owner.playReporter.isHasStart()){
            callback.owner.playReporter.stop("",false);
        }
        callback.owner.refreshControlVisible();
        // For a non-Activity context the keep-screen-on flag is left alone.
        if (callback.owner.getContext() instanceof Activity) {
            ScreenUtil.quitKeepScreenOn((Activity) callback.owner.getContext());
        }
        if (callback.owner.previewListener != null) {
            callback.owner.previewListener.pauseVideo(callback.owner.videoInfo);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the given Throwable unchanged through an erased generic cast.
        throw (T) thrown;
    }
}
