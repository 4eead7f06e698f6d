/*
 * Turns an order query response from the download helper into a ReqCallBack notification. done
 * wraps its argument and a join point in an AspectJ around closure and hands it to
 * LibTryCatchRuntimeAspect. The closure leads through runDeliverOrderResult and the channel guard
 * to the delivery step. That step sends a null response to onReqFailed with an empty message and
 * any other response unchanged to onReqSuccess. The join-point data is built once at class
 * initialization and shared by every call.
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
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallBack;

/**
 * 查询是否免流结果回调
 */
final class AudioFreeStreamUtil$1 implements DownloadHelper.DownloadCallback {
    /**
     * Null until ajc$preClinit runs in the static initializer, so it is already set before any
     * instance can call done.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final ReqCallBack callBack;

    static {
        ajc$preClinit();
    }

    /**
     * 构建切面使用的连接点静态信息
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioFreeStreamUtil.java", AudioFreeStreamUtil$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "done", "com.cyvenor.ui.audioroom.utils.AudioFreeStreamUtil$1",
                "com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep", "orderQueryV1Rep", "", "void"), 36);
    }

    static final void runDeliverOrderResult(AudioFreeStreamUtil$1 callback, OrderQueryV1Rep orderQueryV1Rep, JoinPoint joinPoint) {
        // The cast requires the join point built in done to be a ProceedingJoinPoint; otherwise a
        // ClassCastException is thrown before delivery.
        deliverOrderResult(callback, orderQueryV1Rep, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    AudioFreeStreamUtil$1(ReqCallBack reqCallback) {
        // May be null, in which case delivery only logs the response.
        this.callBack = reqCallback;
    }

    private static final void deliverOrderResult(AudioFreeStreamUtil$1 callback, OrderQueryV1Rep orderQueryV1Rep, JoinPoint joinPoint) {
        OrderQueryV1Rep orderQueryV1Rep2 = orderQueryV1Rep;
        MLog.d("170", "AudioFreeStreamUtil", "syncOrderV1 callback: " + orderQueryV1Rep2);
        // With a non-null callBack, done(null) ends in onReqFailed with an empty string, never in
        // onReqSuccess.
        if (orderQueryV1Rep2 == null) {
            if (callback.callBack != null) {
                callback.callBack.onReqFailed("");
            }
        } else if (callback.callBack != null) {
            callback.callBack.onReqSuccess(orderQueryV1Rep2);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void done(@Nullable OrderQueryV1Rep orderQueryV1Rep) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, orderQueryV1Rep);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new DeliverOrderResultClosure(new Object[]{this, orderQueryV1Rep, joinPoint}).linkClosureAndJoinPoint(69648);
            aspectOf.excuteWithTryCatch(linkClosureAndJoinPoint);
        } catch (Throwable undeclared$) {
            // Rethrows whatever escapes the aspect unchanged, checked throwables included,
            // although done declares none.
            throw rethrow$(undeclared$);
        }
    }

    // 海外或 debug 渠道直接执行，其余情况捕获异常并上报
    private static final Object deliverOrderResult(AudioFreeStreamUtil$1 callback, OrderQueryV1Rep orderQueryV1Rep, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            deliverOrderResult(callback, orderQueryV1Rep, (JoinPoint) proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            deliverOrderResult(callback, orderQueryV1Rep, (JoinPoint) proceedingJoinPoint);
        } else {
            // Here a throwable from delivery, including one thrown inside the caller's callback,
            // is printed and reported with the activity stack, and does not reach done's caller.
            try {
                deliverOrderResult(callback, orderQueryV1Rep, (JoinPoint) proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so the original throwable leaves as is; the
        // RuntimeException return type only allows the throw rethrow$(...) form.
        throw (T) thrown;
    }

    // AspectJ around closure of done: state is {this, orderQueryV1Rep, joinPoint}.
    private static class DeliverOrderResultClosure extends AroundClosure {
        DeliverOrderResultClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The casts must match the order of the array built in done; inputs come from the
            // captured state, not from args.
            runDeliverOrderResult((AudioFreeStreamUtil$1) state[0], (OrderQueryV1Rep) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
