/*
 * Callback for the source request of an ImmersiveVideoView, receiving a PlayerSourceEntity. Each
 * of the four overridden entry points builds a join point from its static part and hands a closure
 * to LibTryCatchRuntimeAspect. The matching around advice runs the do* body directly in overseas
 * or debug builds, and otherwise inside a catch that reports to CrashReporter. doSuccess and
 * doFailed report to the view's mReporter. When sources exist they choose a default definition and
 * call executeSecondStep; when none exist they show the error view and notify the view's callback.
 * doPostExecute records timing, defers to the superclass and clears isStarting.
 */
package com.cyvenor.ui.channel.immersive.view;

import android.support.annotation.Nullable;
import android.util.Log;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.utils.DefinitionHelper;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ImmersiveVideoView$17 extends ImgoHttpCallBack<PlayerSourceEntity> {
    /**
     * Static parts for the four callback methods, built once in initStaticParts; each entry point
     * passes its own part to Factory.makeJP.
     */
    private static JoinPoint.StaticPart previewCacheStaticPart = null;
    private static JoinPoint.StaticPart successStaticPart = null;
    private static JoinPoint.StaticPart failedStaticPart = null;
    private static JoinPoint.StaticPart postExecuteStaticPart = null;
    /**
     * View whose fields (sourceEntity, routerEntity, autoPlayFlag, isStarting and the timing
     * values) the do* methods read and write.
     */
    final ImmersiveVideoView videoView;

    static {
        initStaticParts();
    }

    ImmersiveVideoView$17(final ImmersiveVideoView videoView) {
        this.videoView = videoView;
    }

    private static void initStaticParts() {
        final Factory factory = new Factory("ImmersiveVideoView.java", ImmersiveVideoView$17.class);
        previewCacheStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "previewCache", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$17", "com.rallerel.player.bean.PlayerSourceEntity", "resultData", "", "void"), 826);
        successStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$17", "com.rallerel.player.bean.PlayerSourceEntity", "resultData", "", "void"), 831);
        failedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failed", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$17", "com.rallerel.player.bean.PlayerSourceEntity:int:int:java.lang.String:java.lang.Throwable", "resultData:httpStatus:code:info:e", "", "void"), 875);
        postExecuteStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPostExecute", "com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView$17", "com.cyvenor.task.http.HttpResponseObject:java.lang.Object:java.lang.Throwable", "result:extra:throwable", "", "void"), 933);
    }

    /**
     * Forwards failed's arguments to the around advice along with the MainAppAspect singleton; the
     * cast throws ClassCastException if the join point is not a ProceedingJoinPoint.
     */
    static final void dispatchFailedAspect(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity playerSourceEntity, final int httpStatus, final int code, final String info, final Throwable throwable, final JoinPoint joinPoint) throws Throwable {
        failedAroundAdvice(callBack, playerSourceEntity, httpStatus, code, info, throwable, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same forwarding as dispatchFailedAspect, for previewCache; runPostExecuteAspect and
     * runSuccessAspect below follow the same shape.
     */
    static final void runPreviewCacheAspect(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity playerSourceEntity, final JoinPoint joinPoint) {
        previewCacheAroundAdvice(callBack, playerSourceEntity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runPostExecuteAspect(final ImmersiveVideoView$17 callBack, final HttpResponseObject httpResponseObject, final Object extra, final Throwable throwable, final JoinPoint joinPoint) {
        postExecuteAroundAdvice(callBack, httpResponseObject, extra, throwable, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runSuccessAspect(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity playerSourceEntity, final JoinPoint joinPoint) throws Throwable {
        successAroundAdvice(callBack, playerSourceEntity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let errors through; other builds report them to the crash handler.
    private static final Object failedAroundAdvice(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity playerSourceEntity, final int httpStatus, final int code, final String info, final Throwable throwable, final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doFailed(callBack, playerSourceEntity, httpStatus, code, info, throwable, proceedingJoinPoint);
        }
        else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doFailed(callBack, playerSourceEntity, httpStatus, code, info, throwable, proceedingJoinPoint);
        }
        else {
            try {
                doFailed(callBack, playerSourceEntity, httpStatus, code, info, throwable, proceedingJoinPoint);
            }
            catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same build-dependent branching as failedAroundAdvice; doPreviewCache has an empty body, so
     * only the branch checks run.
     */
    private static final Object previewCacheAroundAdvice(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity playerSourceEntity, final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doPreviewCache(callBack, playerSourceEntity, proceedingJoinPoint);
        }
        else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doPreviewCache(callBack, playerSourceEntity, proceedingJoinPoint);
        }
        else {
            try {
                doPreviewCache(callBack, playerSourceEntity, proceedingJoinPoint);
            }
            catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same branching as failedAroundAdvice. In non-overseas, non-debug builds, an exception from
     * superOnPostExecute is reported and swallowed, and isStarting is then left unchanged because
     * doPostExecute stopped before clearing it.
     */
    private static final Object postExecuteAroundAdvice(final ImmersiveVideoView$17 callBack, final HttpResponseObject httpResponseObject, final Object extra, final Throwable throwable, final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doPostExecute(callBack, httpResponseObject, extra, throwable, proceedingJoinPoint);
        }
        else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doPostExecute(callBack, httpResponseObject, extra, throwable, proceedingJoinPoint);
        }
        else {
            try {
                doPostExecute(callBack, httpResponseObject, extra, throwable, proceedingJoinPoint);
            }
            catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same branching as failedAroundAdvice, wrapped around doSuccess.
     */
    private static final Object successAroundAdvice(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity playerSourceEntity, final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doSuccess(callBack, playerSourceEntity, proceedingJoinPoint);
        }
        else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSuccess(callBack, playerSourceEntity, proceedingJoinPoint);
        }
        else {
            try {
                doSuccess(callBack, playerSourceEntity, proceedingJoinPoint);
            }
            catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Counts a VOD-Focus error event first, then splits on getErrorType. For BUSINESS_ERROR the
     * entity is stored and reported through onAuthError. If it carries at least one video source,
     * playback continues as on success, with autoPlayFlag forced to true; otherwise the error view
     * shows info as its message. Any other error type shows the non-business error view and
     * reports onAuthFailed with the throwable.
     */
    private static final void doFailed(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity playerSourceEntity, final int httpStatus, final int code, final String info, final Throwable throwable, final JoinPoint joinPoint) throws Throwable {
        UmengAnalytics.PlayableRatio.reportEvent("VOD-Focus", "error");
        final PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
        // Trace data is optional; without it, requestTime and finalUrl stay as PlayerSourceInfo's
        // constructor left them.
        if (callBack.getTraceObject() != null) {
            playerSourceInfo.requestTime = callBack.getTraceObject().getStepDuration(1);
            playerSourceInfo.finalUrl = callBack.getTraceObject().getFinalUrl();
        }
        if (callBack.getErrorType() == ErrorType.BUSINESS_ERROR) {
            // Stored before the null check below, so the view's sourceEntity can become null here,
            // because the parameter is @Nullable.
            callBack.videoView.sourceEntity = playerSourceEntity;
            if (callBack.videoView.mReporter != null) {
                callBack.videoView.mReporter.setVideoUrlData(playerSourceEntity);
                callBack.videoView.mReporter.onAuthError(httpStatus, code, info, playerSourceEntity, playerSourceInfo);
            }
            // For example, a business error whose entity lists two video sources still reaches
            // executeSecondStep and onGetSource; a null entity, a null list or an empty list falls
            // through to the error view below.
            if (playerSourceEntity != null && playerSourceEntity.videoSources != null && playerSourceEntity.videoSources.size() > 0) {
                callBack.videoView.routerEntity = DefinitionHelper.getDefaultDefinition(callBack.videoView.sourceEntity);
                callBack.videoView.executeSecondStep();
                // Set after executeSecondStep and before onGetSource, which receives a literal
                // true rather than this field.
                callBack.videoView.autoPlayFlag = true;
                if (callBack.videoView.callback != null) {
                    callBack.videoView.callback.onGetSource(callBack.videoView.sourceEntity, callBack.videoView.index, true);
                }
                return;
            }
            // For code 10022 the error view gets a null message instead of info; both branches
            // then call onError when a callback is present.
            if (code == 10022) {
                callBack.videoView.showErrorView(true, null, false);
                if (callBack.videoView.callback != null) {
                    callBack.videoView.callback.onError();
                    return;
                }
            }
            else {
                callBack.videoView.showErrorView(true, info, false);
                if (callBack.videoView.callback != null) {
                    callBack.videoView.callback.onError();
                }
            }
        }
        else {
            // Non-business failures pass false as showErrorView's first argument, unlike the true
            // used for business errors, and mReporter is told after the callback.
            Log.d("[devuser]", "ImmersiveVideoView.executeFirstStep.failed: httpStatus: " + httpStatus + ", code: " + code + ", info: " + info);
            callBack.videoView.showErrorView(false, null, false);
            if (callBack.videoView.callback != null) {
                callBack.videoView.callback.onError();
            }
            if (callBack.videoView.mReporter != null) {
                callBack.videoView.mReporter.onAuthFailed(httpStatus, code, info, throwable, playerSourceInfo);
            }
        }
    }

    private static final void doPostExecute(final ImmersiveVideoView$17 callBack, final HttpResponseObject httpResponseObject, final Object extra, final Throwable throwable, final JoinPoint joinPoint) {
        // Milliseconds since firstStepStartTime, narrowed to int; for example, 350 ms elapsed
        // reports 350, but a gap above Integer.MAX_VALUE ms would wrap negative.
        final int elapsed = (int)(System.currentTimeMillis() - callBack.videoView.firstStepStartTime);
        UmengAnalytics.CoreApiConsume.reportEventValue("Api-focusSource-consume", elapsed);
        // retryStartTime gets the completion time before the superclass runs.
        callBack.videoView.retryStartTime = System.currentTimeMillis();
        // Calls ImgoHttpCallBack.onPostExecute through the private helper; isStarting is cleared
        // only if this call returns normally.
        callBack.superOnPostExecute(httpResponseObject, extra, throwable);
        callBack.videoView.isStarting = false;
    }

    /**
     * Does nothing, so previewCache has no effect on the view beyond the advice's branch checks.
     */
    private static final void doPreviewCache(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity playerSourceEntity, final JoinPoint joinPoint) {
    }

    /**
     * The reporter sees the entity before validation, so authSuccess is reported even for an
     * entity with no sources; that entity then takes the error path and counts a VOD-Focus error.
     * A usable entity is stored on the view first, because getDefaultDefinition, onGetSource and
     * sendPvData read videoView.sourceEntity rather than the parameter.
     */
    private static final void doSuccess(final ImmersiveVideoView$17 callBack, final PlayerSourceEntity sourceEntity, final JoinPoint joinPoint) throws Throwable {
        final PlayerSourceInfo playerSourceInfo = new PlayerSourceInfo();
        if (callBack.getTraceObject() != null) {
            playerSourceInfo.requestTime = callBack.getTraceObject().getStepDuration(1);
            playerSourceInfo.finalUrl = callBack.getTraceObject().getFinalUrl();
        }
        if (callBack.videoView.mReporter != null) {
            callBack.videoView.mReporter.setVideoUrlData(sourceEntity);
            callBack.videoView.mReporter.authSuccess(sourceEntity, playerSourceInfo);
        }
        // A null entity, a null list and an empty list are treated alike, and in each case the
        // view's sourceEntity keeps its previous value.
        if (sourceEntity == null || sourceEntity.videoSources == null || sourceEntity.videoSources.size() == 0) {
            callBack.videoView.showErrorView(false, null, false);
            if (callBack.videoView.callback != null) {
                callBack.videoView.callback.onError();
            }
            UmengAnalytics.PlayableRatio.reportEvent("VOD-Focus", "error");
            return;
        }
        callBack.videoView.sourceEntity = sourceEntity;
        // The ad request is made before the definition is chosen and before executeSecondStep
        // runs.
        callBack.videoView.adLayer.requestAd(sourceEntity.videoId, sourceEntity.clipId, sourceEntity.plId, sourceEntity.fstlvlId, sourceEntity.time, 3);
        UmengAnalytics.PlayableRatio.reportEvent("VOD-Focus", "complete");
        callBack.videoView.routerEntity = DefinitionHelper.getDefaultDefinition(callBack.videoView.sourceEntity);
        callBack.videoView.executeSecondStep();
        if (callBack.videoView.callback != null) {
            // Passes autoPlayFlag as the view holds it, unlike the business-error path in
            // doFailed, which passes true.
            callBack.videoView.callback.onGetSource(callBack.videoView.sourceEntity, callBack.videoView.index, callBack.videoView.autoPlayFlag);
        }
        callBack.videoView.sendPvData(callBack.videoView.sourceEntity);
    }

    @Override
    @WithTryCatchRuntime
    public void failed(@Nullable final PlayerSourceEntity playerSourceEntity, final int httpStatus, final int code, @Nullable final String info, @Nullable final Throwable throwable) {
        try {
            // The ints are boxed through Conversions.intObject because join point arguments are
            // held as Objects.
            final JoinPoint joinPoint = Factory.makeJP(ImmersiveVideoView$17.failedStaticPart, this, this, new Object[] { playerSourceEntity, Conversions.intObject(httpStatus), Conversions.intObject(code), info, throwable });
            // The closure array repeats the arguments, with this first and the join point last.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FeedBackClosure(new Object[] { this, playerSourceEntity, Conversions.intObject(httpStatus), Conversions.intObject(code), info, throwable, joinPoint }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPostExecute(final HttpResponseObject httpResponseObject, final Object extra, final Throwable throwable) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(ImmersiveVideoView$17.postExecuteStaticPart, this, this, new Object[] { httpResponseObject, extra, throwable });
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new FeedVodClosure(new Object[] { this, httpResponseObject, extra, throwable, joinPoint }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void previewCache(final PlayerSourceEntity playerSourceEntity) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(ImmersiveVideoView$17.previewCacheStaticPart, this, this, playerSourceEntity);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new TopicFeedClickClosure(new Object[] { this, playerSourceEntity, joinPoint }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void success(final PlayerSourceEntity playerSourceEntity) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(ImmersiveVideoView$17.successStaticPart, this, this, playerSourceEntity);
            // Each entry point uses its own closure class; this one carries this, the entity and
            // the join point.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HotShowClosure(new Object[] { this, playerSourceEntity, joinPoint }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Exposes super.onPostExecute to the static doPostExecute, which cannot call super itself.
     */
    private void superOnPostExecute(final HttpResponseObject result, final Object extra, final Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
    }
}
