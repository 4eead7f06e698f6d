/*
 * Moves the enclosing AutoPlayModuleView through a player source request by way of its callbacks.
 * Auth success stores the source entity, fills in the video URL data and starts the ad. Play-URL
 * success stores the URL, passes it to the report helper and starts the player. An auth error may
 * load the entity it carries into the view and set the free tips before clearing, and onRetry only
 * clears. Three callbacks run the same chain: a closure with an AspectJ join point goes to
 * LibTryCatchRuntimeAspect, then a dispatch method, a guard that picks error handling by build
 * type, and an apply method that does the work. onRetry skips all of that.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.SourceErrorEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.autoplay.request.AutoPlayRequestHelper;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AutoPlayModuleView$18 implements AutoPlayRequestHelper.PlayerRequestCallback {
    /**
     * Shared view whose fields every callback reads and writes; set once in the constructor.
     */
    final AutoPlayModuleView view;
    /**
     * Index 0 is onAuthSuccess, 1 onGetPlayUrlSuccess and 2 onRequestAuthError; all three stay
     * null until the static block runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // One factory builds all three descriptors; a two-argument method lists its parameter
        // types and its parameter names each as one colon-separated string.
        Factory factory = new Factory("AutoPlayModuleView.java", AutoPlayModuleView$18.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAuthSuccess", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$18", "com.rallerel.player.bean.PlayerSourceEntity:com.rallerel.player.bean.PlayerSourceInfo", "entity:requestInfo", "", "void"), 1076);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onGetPlayUrlSuccess", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$18", "com.rallerel.player.bean.PlayerUrlEntity:com.rallerel.player.bean.PlayerSourceInfo", "entity:requestInfo", "", "void"), 1085);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRequestAuthError", "com.cyvenor.ui.channel.autoplay.AutoPlayModuleView$18", "com.rallerel.player.bean.SourceErrorEntity", "authErrorEntity", "", "void"), 1102);
    }

    AutoPlayModuleView$18(AutoPlayModuleView view) {
        this.view = view;
    }

    @Override
    @WithTryCatchRuntime
    public void onAuthSuccess(PlayerSourceEntity playerSourceEntity, PlayerSourceInfo playerSourceInfo) {
        try {
            // Packs this, both arguments and the join point, which has this as both the executing
            // object and the target.
            OnAuthSuccessClosure closure = new OnAuthSuccessClosure(new Object[]{this, playerSourceEntity, playerSourceInfo, Factory.makeJP(ajc$tjp_0, this, this, playerSourceEntity, playerSourceInfo)});
            LibTryCatchRuntimeAspect instance = LibTryCatchRuntimeAspect.aspectOf();
            instance.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, without wrapping it.
            throw rethrow$(undeclared);
        }
    }

    static final void dispatchOnAuthSuccess(AutoPlayModuleView$18 callback, PlayerSourceEntity playerSourceEntity, PlayerSourceInfo playerSourceInfo, JoinPoint joinPoint) throws Throwable {
        // Fails with ClassCastException unless the join point is a ProceedingJoinPoint.
        guardOnAuthSuccess(callback, playerSourceEntity, playerSourceInfo, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let errors through; other builds report them.
    private static final Object guardOnAuthSuccess(AutoPlayModuleView$18 callback, PlayerSourceEntity playerSourceEntity, PlayerSourceInfo playerSourceInfo, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyAuthSuccess(callback, playerSourceEntity, playerSourceInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyAuthSuccess(callback, playerSourceEntity, playerSourceInfo, proceedingJoinPoint);
        } else {
            try {
                applyAuthSuccess(callback, playerSourceEntity, playerSourceInfo, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void applyAuthSuccess(AutoPlayModuleView$18 callback, PlayerSourceEntity playerSourceEntity, PlayerSourceInfo playerSourceInfo, JoinPoint joinPoint) throws Throwable {
        LogUtil.i(callback.view.TAG, "onAuthSuccess: ");
        // mSourceEntity is assigned before setVideoUrlData and startAd run, so anything they read
        // from the view already holds the new entity.
        callback.view.mSourceEntity = playerSourceEntity;
        callback.view.setVideoUrlData(playerSourceEntity);
        callback.view.startAd();
    }

    @Override
    @WithTryCatchRuntime
    public void onGetPlayUrlSuccess(PlayerUrlEntity playerUrlEntity, PlayerSourceInfo playerSourceInfo) {
        try {
            OnGetPlayUrlSuccessClosure closure = new OnGetPlayUrlSuccessClosure(new Object[]{this, playerUrlEntity, playerSourceInfo, Factory.makeJP(ajc$tjp_1, this, this, playerUrlEntity, playerSourceInfo)});
            LibTryCatchRuntimeAspect instance = LibTryCatchRuntimeAspect.aspectOf();
            instance.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    static final void dispatchOnGetPlayUrlSuccess(AutoPlayModuleView$18 callback, PlayerUrlEntity playerUrlEntity, PlayerSourceInfo playerSourceInfo, JoinPoint joinPoint) throws Throwable {
        guardOnGetPlayUrlSuccess(callback, playerUrlEntity, playerSourceInfo, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardOnGetPlayUrlSuccess(AutoPlayModuleView$18 callback, PlayerUrlEntity playerUrlEntity, PlayerSourceInfo playerSourceInfo, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyGetPlayUrlSuccess(callback, playerUrlEntity, playerSourceInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyGetPlayUrlSuccess(callback, playerUrlEntity, playerSourceInfo, proceedingJoinPoint);
        } else {
            try {
                applyGetPlayUrlSuccess(callback, playerUrlEntity, playerSourceInfo, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void applyGetPlayUrlSuccess(AutoPlayModuleView$18 callback, PlayerUrlEntity playerUrlEntity, PlayerSourceInfo playerSourceInfo, JoinPoint joinPoint) throws Throwable {
        LogUtil.i(callback.view.TAG, "onGetPlayUrlSuccess: ");
        // A null playerUrlEntity throws NullPointerException here; the guard reports it in builds
        // that are neither overseas nor debug.
        callback.view.mVideoUrl = playerUrlEntity.info;
        // Without a report helper the CDN update is skipped, but the player still starts.
        if (callback.view.mReportHelper != null) {
            callback.view.mReportHelper.setCurrentCDNUrl(playerUrlEntity);
        }
        // Runs only after mVideoUrl holds the new URL.
        callback.view.startPlayer();
    }

    @Override
    public void onRetry() {
        LogUtil.i(this.view.TAG, "onGetPlayUrlError: ");
        this.view.clear();
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestAuthError(SourceErrorEntity sourceErrorEntity) {
        try {
            OnRequestAuthErrorClosure closure = new OnRequestAuthErrorClosure(new Object[]{this, sourceErrorEntity, Factory.makeJP(ajc$tjp_2, this, this, sourceErrorEntity)});
            LibTryCatchRuntimeAspect instance = LibTryCatchRuntimeAspect.aspectOf();
            instance.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    static final void dispatchOnRequestAuthError(AutoPlayModuleView$18 callback, SourceErrorEntity sourceErrorEntity, JoinPoint joinPoint) throws Throwable {
        guardOnRequestAuthError(callback, sourceErrorEntity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object guardOnRequestAuthError(AutoPlayModuleView$18 callback, SourceErrorEntity sourceErrorEntity, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyRequestAuthError(callback, sourceErrorEntity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyRequestAuthError(callback, sourceErrorEntity, proceedingJoinPoint);
        } else {
            try {
                applyRequestAuthError(callback, sourceErrorEntity, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void applyRequestAuthError(AutoPlayModuleView$18 callback, SourceErrorEntity sourceErrorEntity, JoinPoint joinPoint) throws Throwable {
        LogUtil.i(callback.view.TAG, "onRequestAuthError: ");
        PlayerSourceEntity entity = sourceErrorEntity.entity;
        // Each of these must hold: the error carries an entity, it has at least one video source
        // and the view has a report helper. For example, an entity with an empty videoSources list
        // skips the block and goes straight to clear.
        if (!(entity == null || entity.videoSources == null || entity.videoSources.size() <= 0 || callback.view.mReportHelper == null)) {
            callback.view.mFreeTipsShown = true;
            callback.view.mReportHelper.setJustLookVIP(true);
            callback.view.setVideoUrlData(entity);
            // The tips are stored on the view first and then read back from there for the report
            // helper, so both always hold the same value.
            callback.view.freeTips = entity.freeTryTips;
            callback.view.mReportHelper.setFreeTips(callback.view.freeTips);
        }
        // Runs in every case, including right after the entity's URL data was loaded above.
        callback.view.clear();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
