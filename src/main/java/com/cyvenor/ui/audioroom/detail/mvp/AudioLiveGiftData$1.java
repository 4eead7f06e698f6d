/*
 * Receives the gift-list HTTP result for AudioLiveGiftData and passes a successful list to it as
 * message code 6. On success it builds a join point, wraps itself and the list in a DefaultAds
 * closure, and hands that to LibTryCatchRuntimeAspect; the closure's run goes through
 * dispatchSuccess and aroundSuccess to postSuccess. aroundSuccess lets exceptions escape on
 * overseas builds and the "debug" channel, while every other build prints them and reports them to
 * CrashReporter. Cached previews are ignored, and failures are left to the base callback.
 */
package com.cyvenor.ui.audioroom.detail.mvp;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

class AudioLiveGiftData$1 extends ImgoHttpCallBack<List<LiveGiftEntity>> {
    /**
     * Static join-point description of success, filled once by the static initializer before any
     * callback can run; makeJP reads it on every success.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The owning data object whose sendMessage receives the list; it is set once in the
     * constructor.
     */
    final AudioLiveGiftData giftData;

    AudioLiveGiftData$1(AudioLiveGiftData giftData) {
        this.giftData = giftData;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioLiveGiftData.java", AudioLiveGiftData$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.cyvenor.ui.audioroom.detail.mvp.AudioLiveGiftData$1", "java.util.List", "liveGiftEntities", "", "void"), 45);
    }

    @Override
    public void previewCache(List<LiveGiftEntity> liveGiftEntities) {
    }

    @Override
    @WithTryCatchRuntime
    public void success(List<LiveGiftEntity> liveGiftEntities) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, liveGiftEntities);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            ProceedingJoinPoint closure = new DefaultAds(new Object[]{this, liveGiftEntities, joinPoint}).linkClosureAndJoinPoint(69648);
            aspect.excuteWithTryCatch(closure);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void dispatchSuccess(AudioLiveGiftData$1 thisObj, List list, JoinPoint joinPoint) {
        // The cast holds because the join point from Factory.makeJP also implements
        // ProceedingJoinPoint; postSuccess receives it but does not read it.
        aroundSuccess(thisObj, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object aroundSuccess(AudioLiveGiftData$1 thisObj, List list, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // On overseas builds and the "debug" channel there is no catch, so an exception from
        // sendMessage reaches the caller. Every other build prints it, reports it to CrashReporter
        // and returns normally.
        if (AppBaseInfoUtil.isOverSea()) {
            postSuccess(thisObj, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            postSuccess(thisObj, list, proceedingJoinPoint);
        } else {
            try {
                postSuccess(thisObj, list, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void postSuccess(AudioLiveGiftData$1 thisObj, List list, JoinPoint joinPoint) {
        // Code 6 is the case that AudioLiveGiftPresenter's message handler sends to callbackGift;
        // a null list would be ignored there.
        thisObj.giftData.sendMessage(6, list);
    }

    @Override
    public void failed(@Nullable List<LiveGiftEntity> liveGiftEntities, int errorType, int errorCode, @Nullable String msg, @Nullable Throwable cause) {
        // Leaves failure handling entirely to ImgoHttpCallBack, so nothing is sent to giftData and
        // the view gets no callbackGift.
        super.failed(liveGiftEntities, errorType, errorCode, msg, cause);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // AspectJ around closure of success: state is {this, liveGiftEntities, joinPoint}.
    private static class DefaultAds extends AroundClosure {
        /**
         * The state must keep the order built in success: index 0 is this callback, 1 the list, 2
         * the join point.
         */
        DefaultAds(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // args is ignored; the original arguments come only from the captured state.
            dispatchSuccess((AudioLiveGiftData$1) state[0], (List) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
