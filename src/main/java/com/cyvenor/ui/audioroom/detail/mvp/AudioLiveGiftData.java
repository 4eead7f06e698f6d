/*
 * Makes the two gift HTTP calls for an audio live room, fetching a star's gift list and sending a
 * gift to a target user, through the TaskStarter and Handler held by its base class. Each entry
 * point, requestGiftList and sendGift, boxes its arguments into a closure and hands it to
 * LibTryCatchRuntimeAspect. The closure's run calls the matching dispatch method, then the around
 * method, which in turn runs postRequestGiftList or postSendGift. The around methods let
 * exceptions propagate on overseas builds and the "debug" channel, and otherwise print them and
 * report them to CrashReporter. Results arrive asynchronously through AudioLiveGiftData$1 for the
 * list and AudioLiveGiftData$2 for a sent gift.
 */
package com.cyvenor.ui.audioroom.detail.mvp;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.event.AudioLiveBaseData;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AudioLiveGiftData extends AudioLiveBaseData {
    /**
     * Join-point description of requestGiftList, set by the static initializer; ajc$tjp_1 below is
     * the same for sendGift.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    AudioLiveGiftData(@NonNull TaskStarter taskStarter, @NonNull Handler handler) {
        // The base class stores both; mTaskStarter, used by both post methods, comes from it.
        super(taskStarter, handler);
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Runs once at class load, before any instance can call requestGiftList or sendGift, so
        // makeJP never receives a null static part.
        Factory factory = new Factory("AudioLiveGiftData.java", AudioLiveGiftData.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "requestGiftList", "com.cyvenor.ui.audioroom.detail.mvp.AudioLiveGiftData", "java.lang.String", "starId", "", "void"), 34);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("0", "sendGift", "com.cyvenor.ui.audioroom.detail.mvp.AudioLiveGiftData", "com.cyvenor.ui.liveroom.bean.LiveGiftEntity:int:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:int", "giftEntity:type:targetUuid:chatFlag:chatKey:activityId:cameraId:count", "", "void"), 67);
    }

    private static final Object aroundSendGift(AudioLiveGiftData thisObj, final LiveGiftEntity giftEntity, final int type, final String targetUuid, final String chatFlag, final String chatKey, final String activityId, final String cameraId, final int count, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the "debug" channel call straight through, so a failure surfaces to
        // the caller. Other builds catch any Throwable, print it, report it with CrashReporter and
        // then return null normally.
        if (AppBaseInfoUtil.isOverSea()) {
            thisObj.postSendGift(giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            thisObj.postSendGift(giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, proceedingJoinPoint);
        } else {
            try {
                thisObj.postSendGift(giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static final void dispatchSendGift(AudioLiveGiftData thisObj, LiveGiftEntity giftEntity, int type, String targetUuid, String chatFlag, String chatKey, String activityId, String cameraId, int count, JoinPoint joinPoint) {
        // The join point is passed down as a ProceedingJoinPoint; postSendGift accepts it but does
        // not read it.
        aroundSendGift(thisObj, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @WithTryCatchRuntime
    void sendGift(@Nullable LiveGiftEntity giftEntity, int type, @NonNull String targetUuid, @NonNull String chatFlag, @NonNull String chatKey, @NonNull String activityId, @NonNull String cameraId, int count) throws Throwable {
        // type and count are boxed with Conversions.intObject because the join point and the
        // closure state hold only Objects; the closure unboxes them again from indices 2 and 8.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{giftEntity, Conversions.intObject(type), targetUuid, chatFlag, chatKey, activityId, cameraId, Conversions.intObject(count)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        ProceedingJoinPoint closure = new NewsFeedVideoClickClosure(new Object[]{this, giftEntity, Conversions.intObject(type), targetUuid, chatFlag, chatKey, activityId, cameraId, Conversions.intObject(count), joinPoint}).linkClosureAndJoinPoint(69648);
        // Whatever the aspect lets out propagates, as the method declares throws Throwable; the
        // presenter's around method then catches it outside overseas and "debug" builds.
        aspect.excuteWithTryCatch(closure);
    }

    /**
     * Applies the same three-way exception rule as aroundSendGift to postRequestGiftList.
     */
    private static final Object aroundRequestGiftList(AudioLiveGiftData thisObj, String starId, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            thisObj.postRequestGiftList(starId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            thisObj.postRequestGiftList(starId, proceedingJoinPoint);
        } else {
            try {
                thisObj.postRequestGiftList(starId, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static final void dispatchRequestGiftList(AudioLiveGiftData thisObj, String starId, JoinPoint joinPoint) {
        aroundRequestGiftList(thisObj, starId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @WithTryCatchRuntime
    void requestGiftList(@NonNull String starId) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, starId);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        // The closure state is {this, starId, joinPoint}; DownloadState2.run depends on that
        // order.
        ProceedingJoinPoint closure = new DownloadState2(new Object[]{this, starId, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.excuteWithTryCatch(closure);
    }

    private void postRequestGiftList(String starId, JoinPoint joinPoint) {
        LiveHttpParam param = new LiveHttpParam();
        // starId is sent under the key "artistId"; the response goes to AudioLiveGiftData$1, which
        // forwards a successful list as message 6.
        param.put("artistId", starId);
        this.mTaskStarter.startTask("https://api.example/v2/live/giftlist", param, new AudioLiveGiftData$1(this));
    }

    private void postSendGift(LiveGiftEntity giftEntity, int type, String targetUuid, String chatFlag, String chatKey, String activityId, String cameraId, int count, JoinPoint joinPoint) {
        try {
            // An empty or null targetUuid returns before any request is made and with no callback,
            // so the view hears nothing about that send.
            if (TextUtils.isEmpty(targetUuid)) {
                return;
            }
            // A null giftEntity likewise sends nothing; gid is read only after this check.
            if (giftEntity != null) {
                LiveHttpParam param = new LiveHttpParam();
                param.put("product_id", Long.valueOf(giftEntity.gid));
                param.put("target_uuid", targetUuid);
                param.put("flag", chatFlag);
                param.put("key", chatKey);
                param.put("cameraId", cameraId);
                param.put("activityId", activityId);
                // The raw ints go out as cost_type and count; for example, type 1 and count 3 are
                // sent as cost_type=1 and count=3, alongside product_id taken from the gift's gid.
                param.put("cost_type", Integer.valueOf(type));
                param.put("count", Integer.valueOf(count));
                // setPost(true) switches this request to POST before startTask.
                // AudioLiveGiftData$2 is given type, the gift and count along with this data
                // object.
                this.mTaskStarter.setPost(true).startTask("https://api.example/live/sendgift", param, new AudioLiveGiftData$2(this, type, giftEntity, count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // AspectJ around closure of sendGift: state is {this, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count, joinPoint}.
    private static class NewsFeedVideoClickClosure extends AroundClosure {
        NewsFeedVideoClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices 2 and 8 are the boxed type and count; Conversions.intValue turns them back
            // into ints.
            dispatchSendGift((AudioLiveGiftData) state[0], (LiveGiftEntity) state[1], Conversions.intValue(state[2]), (String) state[3],
                    (String) state[4], (String) state[5], (String) state[6], (String) state[7], Conversions.intValue(state[8]), (JoinPoint) state[9]);
            return null;
        }
    }

    // AspectJ around closure of requestGiftList: state is {this, starId, joinPoint}.
    private static class DownloadState2 extends AroundClosure {
        DownloadState2(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // args is ignored; starId comes only from the captured state.
            dispatchRequestGiftList((AudioLiveGiftData) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
