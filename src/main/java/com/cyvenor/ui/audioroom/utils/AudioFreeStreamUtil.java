/*
 * Offers two static requests to the download helper, each reporting back through a ReqCallBack.
 * One is an order query answered through AudioFreeStreamUtil$1; the other is a free playback URL
 * lookup for a video URL, answered through AudioFreeStreamUtil$2. Each public method builds a
 * static join point with no this or target, packs its arguments into an AspectJ around closure and
 * hands it to LibTryCatchRuntimeAspect. runOrderQuery and runPlayVideoUrl lead into the channel
 * guards, which call the steps that issue the requests. Both methods return void, so results reach
 * the caller only through the callbacks.
 */
package com.cyvenor.ui.audioroom.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;

public class AudioFreeStreamUtil {

    private static final String TAG = "AudioFreeStreamUtil";
    /**
     * Both static parts are set in the static initializer before either public method can run:
     * tjp_0 belongs to getOrderQuery and tjp_1 to getPlayVideoUrl.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    static {
        ajc$preClinit();
    }

    /**
     * 构建切面使用的连接点静态信息
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioFreeStreamUtil.java", AudioFreeStreamUtil.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getOrderQuery", "com.cyvenor.ui.audioroom.utils.AudioFreeStreamUtil",
                "java.lang.String:nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack",
                "mode:callBack", "", "void"), 30);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getPlayVideoUrl", "com.cyvenor.ui.audioroom.utils.AudioFreeStreamUtil",
                "java.lang.String:nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack",
                "videoUrl:callBack", "", "void"), 60);
    }

    static final void runOrderQuery(String mode, ReqCallBack reqCallback, JoinPoint joinPoint) {
        // The cast requires the join point from getOrderQuery to be a ProceedingJoinPoint;
        // runPlayVideoUrl below relies on the same for getPlayVideoUrl.
        orderQuery(mode, reqCallback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runPlayVideoUrl(String videoUrl, ReqCallBack reqCallback, JoinPoint joinPoint) {
        playVideoUrl(videoUrl, reqCallback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void orderQuery(String mode, ReqCallBack reqCallback, JoinPoint joinPoint) {
        // With no helper instance nothing is sent and reqCallback is never called, so a caller
        // waiting on it gets no answer.
        if (DownloadHelper.getInstance() != null) {
            // The reply reaches reqCallback through AudioFreeStreamUtil$1.done: null becomes
            // onReqFailed, anything else onReqSuccess.
            DownloadHelper.queryOrderFree(mode, true, true, new AudioFreeStreamUtil$1(reqCallback));
        }
    }

    // 海外或 debug 渠道直接执行，其余情况捕获异常并上报
    private static final Object orderQuery(String mode, ReqCallBack reqCallback, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            orderQuery(mode, reqCallback, (JoinPoint) proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            orderQuery(mode, reqCallback, (JoinPoint) proceedingJoinPoint);
        } else {
            // Only in this branch is a throwable from issuing the query caught and reported; in
            // the isOverSea and debug-channel cases it propagates to the aspect.
            try {
                orderQuery(mode, reqCallback, (JoinPoint) proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * 查询是否免流
     */
    @WithTryCatchRuntime
    public static void getOrderQuery(@NonNull String mode, @Nullable final ReqCallBack<OrderQueryV1Rep> reqCallback) {
        try {
            // Null this and target mark a static execution; mode and reqCallback are the recorded
            // arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, mode, reqCallback);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            // The order mode, reqCallback, joinPoint is the closure's state layout; keep it
            // aligned with what the closure reads.
            Object[] objArr = new Object[]{mode, reqCallback, joinPoint};
            ProceedingJoinPoint linkClosureAndJoinPoint = new AudioFreeStreamUtil$QueryOrderClosure(objArr).linkClosureAndJoinPoint(65536);
            aspectOf.excuteWithTryCatch(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            // Rethrows unchanged whatever the aspect lets escape.
            throw rethrowUnchecked(throwable);
        }
    }

    private static final void playVideoUrl(String videoUrl, ReqCallBack reqCallback, JoinPoint joinPoint) {
        // The wrapper keeps reqCallback, which may be null, and turns the helper's onSuccess or
        // onFailed into onReqSuccess or onReqFailed.
        AudioFreeStreamUtil$2 freeUrlCallBack = new AudioFreeStreamUtil$2(reqCallback);
        // Debug mode is reset to false right before each request.
        DownloadHelper.setDebugMode(false);
        // videoUrl is the only caller-supplied value; the other arguments are fixed for every
        // request.
        DownloadHelper.requestFreeUrl(1, "直播", "", "", "", videoUrl, freeUrlCallBack);
    }

    // 海外或 debug 渠道直接执行，其余情况捕获异常并上报
    private static final Object playVideoUrl(String videoUrl, ReqCallBack reqCallback, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            playVideoUrl(videoUrl, reqCallback, (JoinPoint) proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playVideoUrl(videoUrl, reqCallback, (JoinPoint) proceedingJoinPoint);
        } else {
            // As in the query guard, only this branch catches and reports a throwable from issuing
            // the request.
            try {
                playVideoUrl(videoUrl, reqCallback, (JoinPoint) proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * 获取免流播放地址
     */
    @WithTryCatchRuntime
    public static void getPlayVideoUrl(@NonNull String videoUrl, @Nullable final ReqCallBack<PlayLTVideoRep> reqCallback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null, videoUrl, reqCallback);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            // The state layout {videoUrl, reqCallback, joinPoint} must stay aligned with what the
            // closure reads.
            Object[] objArr = new Object[]{videoUrl, reqCallback, joinPoint};
            ProceedingJoinPoint linkClosureAndJoinPoint = new AudioFreeStreamUtil$PlayVideoClosure(objArr).linkClosureAndJoinPoint(65536);
            aspectOf.excuteWithTryCatch(linkClosureAndJoinPoint);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows a throwable of the woven advice unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // Because T is erased, the cast is unchecked and the original throwable is thrown as is;
        // the return type exists only for the throw form.
        throw (T) throwable;
    }
}
