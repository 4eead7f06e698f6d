/*
 * Handles player errors. It records the failing URL, then decides whether to show the error view
 * or retry another route. It notifies the player listener and reports the failure twice, once
 * through ChannelPlayReporter and once through the owner's play reporter. The decision reads
 * mAuthDataEntity and routeInfo, which FeedImageVideoPreviewView$18 fills in from the source
 * response. The public onError passes through LibTryCatchRuntimeAspect, and the static onError
 * overload runs onErrorAdvice, which calls handleError with or without a catch.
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

class FeedImageVideoPreviewView$12 implements IVideoView.OnErrorListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final /* synthetic */ FeedImageVideoPreviewView owner;

    FeedImageVideoPreviewView$12(FeedImageVideoPreviewView owner){
        this.owner = owner;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FeedImageVideoPreviewView.java", FeedImageVideoPreviewView$12.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView$12", "int:int", "i:i1", "", "boolean"), 1036);
    }

    static {
        ajc$preClinit();
    }

    @Override
    @WithTryCatchRuntime
    public boolean onError(int what, int extra) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, Conversions.intObject(what),
                    Conversions.intObject(extra));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The order is the callback, what, extra, then the join point, the same order as the
            // static onError parameters.
            Object[] args = {this, Conversions.intObject(what), Conversions.intObject(extra), joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new OnErrorClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Returns true whenever it completes. routeInfo and playReporter are read without null checks,
     * so both must be set before an error can arrive.
     */
    private static final boolean handleError(FeedImageVideoPreviewView$12 callback,int what, int extra, JoinPoint joinPoint) {
        // The failing URL is recorded before isRetryExhausted is asked.
        callback.owner.recordFailedUrl(callback.owner.videoUrl);
        // Without auth data the error view is always shown, since retryNextRoute needs that
        // entity; with it, isRetryExhausted decides.
        boolean showError = true;
        if (callback.owner.mAuthDataEntity != null) {
            showError = callback.owner.isRetryExhausted();
        }
        if (callback.owner.playerListener != null) {
            // The listener gets the same showError flag that chooses between the error view and a
            // retry below.
            callback.owner.playerListener.onError(what, extra, showError);
        }
        ChannelPlayReporter.reportPlayError(callback.owner.routeInfo.definition, false, what, extra, callback.owner.videoUrl, showError);
        // Builds the error code string: for example, what 1 and extra -1004 give "9.1.-1004".
        callback.owner.playReporter.error("9." + what + "." + extra, false);
        if (showError) {
            callback.owner.showErrorView(false, null);
        } else {
            // Reached only when showError is false, which needs mAuthDataEntity to have been
            // non-null above; the check repeats that condition before retrying.
            if (callback.owner.mAuthDataEntity != null) {
                callback.owner.retryNextRoute(callback.owner.mAuthDataEntity);
            }
        }
        return true;
    }

    static final boolean onError(FeedImageVideoPreviewView$12 callback, int what, int extra, JoinPoint joinPoint){
        // Unboxes the advice result, so a null left by a caught failure becomes false.
        return Conversions.booleanValue(onErrorAdvice(callback, what, extra, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    // Overseas and debug builds run the body directly; other builds report the crash and go on
    private static final Object onErrorAdvice(FeedImageVideoPreviewView$12 callback, int what, int extra, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint){
        Object result;
        if (AppBaseInfoUtil.isOverSea()){
            result = Conversions.booleanObject(handleError(callback,what,extra,proceedingJoinPoint));
        }else {
            boolean internalTest = "debug".equals(AppBaseInfoUtil.getChannel());
            if (internalTest){
                result = Conversions.booleanObject(handleError(callback,what,extra,proceedingJoinPoint));
            } else {
                try {
                    result = Conversions.booleanObject(handleError(callback,what,extra,proceedingJoinPoint));
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                    CrashReporter.report("1",throwable,ImgoApplication.getApplicationLike().getActivityStack());
                    result = null;
                }
            }
        }
        return result;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the given Throwable unchanged through an erased generic cast.
        throw (T) thrown;
    }
}
