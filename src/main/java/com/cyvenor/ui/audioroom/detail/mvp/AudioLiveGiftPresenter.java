/*
 * Presents the gift list and gift sends of an audio live room. The view calls requestGiftList or
 * sendGift, the presenter passes them to its single AudioLiveGiftData, and the answers come back
 * as Handler messages that onHandleMessage turns into view callbacks. Each of the three entry
 * points packs itself, its arguments and a join point into a closure and hands it to
 * LibTryCatchRuntimeAspect; the closure then runs dispatch, around and finally the do method that
 * holds the actual work. The around methods let exceptions escape on overseas builds and the
 * "debug" channel, and otherwise print them and report them with CrashReporter. Message code 6
 * carries a gift list, and code 7 carries a sent gift together with a count.
 */
package com.cyvenor.ui.audioroom.detail.mvp;

import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class AudioLiveGiftPresenter extends BasePresenter2<AudioLiveGiftView> {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Created once in the constructor; every list request and gift send goes through this one data
     * object.
     */
    private final AudioLiveGiftData giftData;

    public AudioLiveGiftPresenter(@NonNull AudioLiveGiftView view) {
        super(view);
        // getTaskStarter() is read twice: a non-null starter is reused, and only a null one is
        // replaced by a new TaskStarter on the application context. getMainHandler() becomes the
        // data object's handler.
        this.giftData = new AudioLiveGiftData(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter(), getMainHandler());
    }

    static {
        ajc$preClinit();
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        // onHandleMessage cannot declare Throwable, so whatever the aspect rethrows is passed on
        // through sneakyThrow unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, msg);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            ProceedingJoinPoint closure = new ZFeedVideoClosure(new Object[]{this, msg, joinPoint}).linkClosureAndJoinPoint(69648);
            aspect.excuteWithTryCatch(closure);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Overseas builds and the "debug" channel let errors from doHandleMessage escape to the
     * Handler; other builds print them, report them with CrashReporter and return normally.
     */
    private static final Object aroundHandleMessage(AudioLiveGiftPresenter thisObj, Message message, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doHandleMessage(thisObj, message, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doHandleMessage(thisObj, message, proceedingJoinPoint);
        } else {
            try {
                doHandleMessage(thisObj, message, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void doHandleMessage(AudioLiveGiftPresenter thisObj, Message message, JoinPoint joinPoint) {
        // Messages that arrive after the view is gone are dropped with no effect.
        if (thisObj.getView() != null) {
            int i = message.what;
            // Only codes 6 and 7 are handled; any other what returns at once.
            if (i != 6) {
                if (i == 7) {
                    if (message.obj != null) {
                        // obj must be an Object[] of {LiveGiftEntity, Integer}; for example,
                        // {gift, 3} becomes callbackSendGift(gift, 3). Any other shape throws
                        // ClassCastException, which is caught and reported only on the
                        // non-overseas, non-"debug" path.
                        thisObj.getView().callbackSendGift((LiveGiftEntity) ((Object[]) message.obj)[0], ((Integer) ((Object[]) message.obj)[1]).intValue());
                        return;
                    } else {
                        // A null obj still notifies the view, as callbackSendGift(null, 0).
                        thisObj.getView().callbackSendGift(null, 0);
                        return;
                    }
                }
                return;
            }
            // A null list under code 6 is ignored, and the view gets no callbackGift.
            if (message.obj != null) {
                thisObj.getView().callbackGift((List) message.obj);
            }
        }
    }

    static final void dispatchHandleMessage(AudioLiveGiftPresenter thisObj, Message message, JoinPoint joinPoint) {
        aroundHandleMessage(thisObj, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Declares throws Throwable, but only the overseas and "debug" branches let one out; the catch
     * branch reports it and returns null.
     */
    private static final Object aroundSendGift(AudioLiveGiftPresenter thisObj, LiveGiftEntity giftEntity, int type, String targetUuid, String chatFlag, String chatKey, String activityId, String cameraId, int count, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendGift(thisObj, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendGift(thisObj, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, proceedingJoinPoint);
        } else {
            try {
                doSendGift(thisObj, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void doSendGift(AudioLiveGiftPresenter thisObj, LiveGiftEntity giftEntity, int type, String targetUuid, String chatFlag, String chatKey, String activityId, String cameraId, int count, JoinPoint joinPoint) throws Throwable {
        // Enters AudioLiveGiftData.sendGift, which runs its own LibTryCatchRuntimeAspect and
        // around step, so each send is guarded at both levels.
        thisObj.giftData.sendGift(giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count);
    }

    static final void dispatchSendGift(AudioLiveGiftPresenter thisObj, LiveGiftEntity giftEntity, int type, String targetUuid, String chatFlag, String chatKey, String activityId, String cameraId, int count, JoinPoint joinPoint) throws Throwable {
        aroundSendGift(thisObj, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @WithTryCatchRuntime
    public void sendGift(@NonNull LiveGiftEntity giftEntity, int type, @NonNull String targetUuid, @NonNull String chatFlag, @NonNull String chatKey, @NonNull String activityId, @NonNull String cameraId, int count) {
        try {
            // type and count are boxed because the join point arguments and the closure state are
            // Object arrays; SeeFeedVideoClosure unboxes them from indices 2 and 8.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{giftEntity, Conversions.intObject(type), targetUuid, chatFlag, chatKey, activityId, cameraId, Conversions.intObject(count)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            ProceedingJoinPoint closure = new SeeFeedVideoClosure(new Object[]{this, giftEntity, Conversions.intObject(type), targetUuid, chatFlag, chatKey, activityId, cameraId, Conversions.intObject(count), joinPoint}).linkClosureAndJoinPoint(69648);
            aspect.excuteWithTryCatch(closure);
        } catch (Throwable throwable) {
            // sendGift declares no checked exceptions, so this catch is what lets the aspect's
            // Throwable reach the caller as it is.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Applies the same branch rule as aroundSendGift to doRequestGiftList.
     */
    private static final Object aroundRequestGiftList(AudioLiveGiftPresenter thisObj, String starId, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doRequestGiftList(thisObj, starId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doRequestGiftList(thisObj, starId, proceedingJoinPoint);
        } else {
            try {
                doRequestGiftList(thisObj, starId, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void doRequestGiftList(AudioLiveGiftPresenter thisObj, String starId, JoinPoint joinPoint) throws Throwable {
        // The list comes back later as message code 6 through AudioLiveGiftData$1, not as a return
        // value.
        thisObj.giftData.requestGiftList(starId);
    }

    static final void dispatchRequestGiftList(AudioLiveGiftPresenter thisObj, String starId, JoinPoint joinPoint) throws Throwable {
        aroundRequestGiftList(thisObj, starId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @WithTryCatchRuntime
    public void requestGiftList(@NonNull String starId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, starId);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The closure state {this, starId, joinPoint} must match the indices that
            // ShowFeedsClosure reads.
            ProceedingJoinPoint closure = new ShowFeedsClosure(new Object[]{this, starId, joinPoint}).linkClosureAndJoinPoint(69648);
            aspect.excuteWithTryCatch(closure);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static void ajc$preClinit() {
        // Called from the static initializer at class load, so all three static parts exist before
        // the first call: ajc$tjp_0 for requestGiftList, ajc$tjp_1 for sendGift and ajc$tjp_2 for
        // onHandleMessage.
        Factory factory = new Factory("AudioLiveGiftPresenter.java", AudioLiveGiftPresenter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestGiftList", "com.cyvenor.ui.audioroom.detail.mvp.AudioLiveGiftPresenter", "java.lang.String", "starId", "", "void"), 30);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendGift", "com.cyvenor.ui.audioroom.detail.mvp.AudioLiveGiftPresenter", "com.cyvenor.ui.liveroom.bean.LiveGiftEntity:int:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:int", "giftEntity:type:targetUuid:chatFlag:chatKey:activityId:cameraId:count", "", "void"), 44);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onHandleMessage", "com.cyvenor.ui.audioroom.detail.mvp.AudioLiveGiftPresenter", "android.os.Message", "msg", "", "void"), 50);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /*
     * Around-closures of the crash-handler aspect: each unpacks the state packed by its method
     * ({presenter, arguments..., joinPoint}) and runs that method's woven body.
     */
    static final class ZFeedVideoClosure extends org.aspectj.runtime.internal.AroundClosure {
        ZFeedVideoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchHandleMessage((AudioLiveGiftPresenter) state[0], (android.os.Message) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    static final class SeeFeedVideoClosure extends org.aspectj.runtime.internal.AroundClosure {
        SeeFeedVideoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The array is read back in the order sendGift packed it; type and count are unboxed
            // from indices 2 and 8.
            dispatchSendGift((AudioLiveGiftPresenter) state[0], (com.cyvenor.ui.liveroom.bean.LiveGiftEntity) state[1], Conversions.intValue(state[2]), (String) state[3], (String) state[4], (String) state[5], (String) state[6], (String) state[7], Conversions.intValue(state[8]), (JoinPoint) state[9]);
            return null;
        }
    }

    static final class ShowFeedsClosure extends org.aspectj.runtime.internal.AroundClosure {
        ShowFeedsClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // args is ignored; starId comes only from the captured state.
            dispatchRequestGiftList((AudioLiveGiftPresenter) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Rethrows a throwable of the woven advice unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
