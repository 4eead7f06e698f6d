/*
 * Turns the download helper's free-URL reply into a ReqCallBack notification carrying a
 * PlayLTVideoRep. onSuccess and onFailed each build a join point from their own static part, wrap
 * their arguments in an AspectJ around closure and pass it to LibTryCatchRuntimeAspect. Each
 * closure leads through a run method and a channel guard to its delivery step. Success always
 * reports onReqSuccess, with the reply's fields copied only when its result is "0"; failure
 * reports onReqFailed with the message alone. Both static parts are set once in the class
 * initializer, and callBack is fixed at construction.
 */
package com.cyvenor.ui.audioroom.utils;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;

final class AudioFreeStreamUtil$2 implements DownloadHelper.FreeUrlCallBack {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * May be null; both delivery steps then only log.
     */
    final ReqCallBack callBack;

    static {
        ajc$preClinit();
    }

    /**
     * 构建切面使用的连接点静态信息
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioFreeStreamUtil.java", AudioFreeStreamUtil$2.class);
        // Static part for onSuccess, recording one PlayLTVideoRep1 parameter named playVideo.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSuccess", "com.cyvenor.ui.audioroom.utils.AudioFreeStreamUtil$2",
                "com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1", "playVideo", "", "void"), 64);
        // Static part for onFailed, recording two String parameters, status and msg. onFailed must
        // use this part and onSuccess the other, or the join points describe the wrong method.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFailed", "com.cyvenor.ui.audioroom.utils.AudioFreeStreamUtil$2",
                "java.lang.String:java.lang.String", "status:msg", "", "void"), 79);
    }

    static final void runDeliverPlayVideoSuccess(AudioFreeStreamUtil$2 callback, PlayLTVideoRep1 playLTVideoRep1, JoinPoint joinPoint) {
        // Like the failure path below, this casts the join point to ProceedingJoinPoint, which
        // must hold for the one built in onSuccess.
        deliverPlayVideoSuccess(callback, playLTVideoRep1, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runDeliverPlayVideoFailure(AudioFreeStreamUtil$2 callback, String status, String msg, JoinPoint joinPoint) {
        deliverPlayVideoFailure(callback, status, msg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 海外或 debug 渠道直接执行，其余情况捕获异常并上报
    private static final Object deliverPlayVideoSuccess(AudioFreeStreamUtil$2 callback, PlayLTVideoRep1 playLTVideoRep1, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            deliverPlayVideoSuccess(callback, playLTVideoRep1, (JoinPoint) proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            deliverPlayVideoSuccess(callback, playLTVideoRep1, (JoinPoint) proceedingJoinPoint);
        } else {
            // A throwable from building the reply or from the caller's onReqSuccess is printed and
            // reported here and not rethrown, so onSuccess returns normally.
            try {
                deliverPlayVideoSuccess(callback, playLTVideoRep1, (JoinPoint) proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // 海外或 debug 渠道直接执行，其余情况捕获异常并上报
    private static final Object deliverPlayVideoFailure(AudioFreeStreamUtil$2 callback, String status, String msg, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            deliverPlayVideoFailure(callback, status, msg, (JoinPoint) proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            deliverPlayVideoFailure(callback, status, msg, (JoinPoint) proceedingJoinPoint);
        } else {
            // Same handling for failure delivery: a throwable from the caller's onReqFailed is
            // reported, not propagated.
            try {
                deliverPlayVideoFailure(callback, status, msg, (JoinPoint) proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    AudioFreeStreamUtil$2(ReqCallBack reqCallback) {
        this.callBack = reqCallback;
    }

    private static final void deliverPlayVideoSuccess(AudioFreeStreamUtil$2 callback, PlayLTVideoRep1 playLTVideoRep1, JoinPoint joinPoint) {
        // A new reply is built on every call and sent to onReqSuccess even when no field is copied
        // into it.
        PlayLTVideoRep playLTVideoRep = new PlayLTVideoRep();
        // "0".equals also covers a null result. A null reply, or one whose result is "1", still
        // yields onReqSuccess, but with url, icon and descurl left unset.
        if (playLTVideoRep1 != null && "0".equals(playLTVideoRep1.getResult())) {
            playLTVideoRep.setUrl(playLTVideoRep1.getUrl());
            playLTVideoRep.setIcon(playLTVideoRep1.getIcon());
            playLTVideoRep.setDescurl(playLTVideoRep1.getDescurl());
        }
        MLog.d("170", "AudioFreeStreamUtil", "getPlayVideoUrl success: " + playLTVideoRep);
        if (callback.callBack != null) {
            callback.callBack.onReqSuccess(playLTVideoRep);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onSuccess(PlayLTVideoRep1 playLTVideoRep1) {
        try {
            // The reply is the only argument recorded; this is both the executing object and the
            // target.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, playLTVideoRep1);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new DeliverPlayVideoSuccessClosure(new Object[]{this, playLTVideoRep1, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.excuteWithTryCatch(linkClosureAndJoinPoint);
        } catch (Throwable undeclared$) {
            // Anything escaping the aspect is rethrown unchanged through rethrow$, even checked
            // throwables that onSuccess does not declare.
            throw rethrow$(undeclared$);
        }
    }

    private static final void deliverPlayVideoFailure(AudioFreeStreamUtil$2 callback, String status, String msg, JoinPoint joinPoint) {
        // status reaches only the log; the caller receives msg, which may be null.
        MLog.d("170", "AudioFreeStreamUtil", "getPlayVideoUrl failed: " + status + ", " + msg);
        if (callback.callBack != null) {
            callback.callBack.onReqFailed(msg);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onFailed(@Nullable String status, @Nullable String msg) {
        try {
            // Records both status and msg, in declaration order, against the onFailed static part.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, status, msg);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            // The array order here must match the casts in DeliverPlayVideoFailureClosure.run; a
            // mismatch throws ClassCastException there.
            ProceedingJoinPoint linkClosureAndJoinPoint = new DeliverPlayVideoFailureClosure(new Object[]{this, status, msg, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.excuteWithTryCatch(linkClosureAndJoinPoint);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so the throwable leaves unchanged; the return
        // type only enables the throw form.
        throw (T) thrown;
    }

    // AspectJ around closure of onSuccess: state is {this, playLTVideoRep1, joinPoint}.
    private static class DeliverPlayVideoSuccessClosure extends AroundClosure {
        DeliverPlayVideoSuccessClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Inputs come from the state captured in onSuccess; args is not read.
            runDeliverPlayVideoSuccess((AudioFreeStreamUtil$2) state[0], (PlayLTVideoRep1) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // AspectJ around closure of onFailed: state is {this, status, msg, joinPoint}.
    private static class DeliverPlayVideoFailureClosure extends AroundClosure {
        DeliverPlayVideoFailureClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            runDeliverPlayVideoFailure((AudioFreeStreamUtil$2) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
            return null;
        }
    }
}
