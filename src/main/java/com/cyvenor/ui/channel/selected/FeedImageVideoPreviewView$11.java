/*
 * Handles playback completion. It stops the owner's play tick and tells the player listener. Then
 * either the play session takes over or the owner finishes playback. The public onCompletion
 * builds a join point and closure for LibTryCatchRuntimeAspect. The static onCompletion overload
 * runs onCompletionAdvice, which calls onCompletionTryCatch with or without a catch around it.
 */
package com.cyvenor.ui.channel.selected;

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

class FeedImageVideoPreviewView$11 implements IVideoView.OnCompletionListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final /* synthetic */ FeedImageVideoPreviewView owner;

    FeedImageVideoPreviewView$11(FeedImageVideoPreviewView owner){
        this.owner = owner;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedImageVideoPreviewView.java", FeedImageVideoPreviewView$11.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCompletion", "com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView$11", "int:int", "what:extra", "", "void"), 1020);
    }

    @Override
    @WithTryCatchRuntime
    public void onCompletion(int what, int extra) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, Conversions.intObject(what),
                    Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The boxed what and extra sit between the callback and the join point, the same order
            // as the static onCompletion parameters.
            Object[] args = {this, Conversions.intObject(what), Conversions.intObject(extra), joinPoint};
            aspect.excuteWithTryCatch(new OnCompletionClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static {
        // Class initialisation runs this before any constructor or onCompletion call, wherever the
        // block sits in the class, so makeJP never sees a null static part.
        ajc$preClinit();
    }

    static final void onCompletion(FeedImageVideoPreviewView$11 callback, int what, int extra, JoinPoint joinPoint){
        // The advice result, which is null on every path, is discarded.
        onCompletionAdvice(callback, what, extra, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; other builds report the crash and go on
    private static final Object onCompletionAdvice(FeedImageVideoPreviewView$11 callback, int what, int extra, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        if (AppBaseInfoUtil.isOverSea()){
            onCompletionTryCatch(callback,what,extra,proceedingJoinPoint);
        }else {
            boolean internalTest = "debug".equals(AppBaseInfoUtil.getChannel());
            if (internalTest){
                onCompletionTryCatch(callback,what,extra,proceedingJoinPoint);
            } else {
                try {
                    onCompletionTryCatch(callback,what,extra,proceedingJoinPoint);
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    CrashReporter.report("1",throwable,ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Steps run in a fixed order and a failure stops the rest: if the listener throws, neither the
     * session check nor finishPlayback runs, and in non-debug domestic builds the advice then only
     * reports the crash.
     */
    private static final void onCompletionTryCatch(FeedImageVideoPreviewView$11 callback, int what, int extra, JoinPoint joinPoint){
        if (callback.owner.mPlayerTick != null) {
            // Stopped before anyone is notified, so tick counting has already ended when the
            // listener and session run.
            callback.owner.mPlayerTick.stop();
        }

        if (callback.owner.playerListener != null) {
            // The listener is notified on every completion, whether or not the session then takes
            // over.
            callback.owner.playerListener.onPlayCompletion();
        }
        // When onPlayCompleted returns true, finishPlayback is skipped; with no session, or a
        // false result, the owner finishes playback.
        if (callback.owner.playSession != null && callback.owner.playSession.onPlayCompleted()) {
            return;
        } else {
            callback.owner.finishPlayback();
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the given Throwable unchanged; the RuntimeException return type only lets the
        // call site use throw.
        throw (T) thrown;
    }
}
