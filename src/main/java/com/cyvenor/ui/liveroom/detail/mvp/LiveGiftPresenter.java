/*
 * Presenter the gift view calls to load a gift list or send a gift. Both requests are passed to a
 * LiveGiftData it owns. Results come back as messages with MSG_GIFT_LIST or MSG_GIFT_DATA, which
 * onHandleMessage routes to the view's callbacks when a view is present. The public methods and
 * message handling each use the same guard: errors propagate on overseas or "debug" channel builds
 * and are printed and reported elsewhere.
 */
package com.cyvenor.ui.liveroom.detail.mvp;

import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

import java.util.List;

public class LiveGiftPresenter extends BasePresenter2<LiveGiftView> {
    /**
     * LiveGiftData sends these codes and dispatchMessage switches on them. Both sides reference
     * these constants, so a value change here moves both.
     */
    public static final int MSG_GIFT_LIST = 6;
    public static final int MSG_GIFT_DATA = 7;

    private final LiveGiftData giftData;

    public LiveGiftPresenter(@NonNull LiveGiftView view) {
        super(view);

        // When the base presenter has no task starter, a new one is built from the application
        // context. The main handler is passed on as is.
        giftData = new LiveGiftData(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter(), getMainHandler());
    }

    /**
     * 请求礼物列表数据
     */
    @WithTryCatchRuntime
    public void requestGiftList(@NonNull String starId) {

        // Overseas and debug builds let errors through; other builds report them
        if (AppBaseInfoUtil.isOverSea()) {
            fetchGiftList(this, starId);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fetchGiftList(this, starId);
        } else {
            try {
                fetchGiftList(this, starId);
            } catch (Throwable error) {
                error.printStackTrace();
                CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    /**
     * 请求礼物列表数据
     */
    private static final void fetchGiftList(LiveGiftPresenter liveGiftPresenter, String starId) {
        // LiveGiftData.requestGiftList applies its own guard, so in reporting builds most failures
        // are caught there before this level sees them.
        liveGiftPresenter.giftData.requestGiftList(starId);
    }

    /**
     * 发送赠送礼物
     */
    @WithTryCatchRuntime
    public void sendGift(@NonNull LiveGiftEntity giftEntity, int type, @NonNull String targetUuid, @NonNull String chatFlag, @NonNull String chatKey, @NonNull String activityId, @NonNull String cameraId, int count) {

        if (AppBaseInfoUtil.isOverSea()) {
            postGift(this, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            postGift(this, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count);
        } else {
            try {
                postGift(this, giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count);
            } catch (Throwable error) {
                error.printStackTrace();
                CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }


    private static final void postGift(LiveGiftPresenter liveGiftPresenter, LiveGiftEntity giftEntity, int type, String targetUuid, String chatFlag, String chatKey, String activityId, String cameraId, int count) {
        // Arguments pass through unchanged and in the same order as LiveGiftData.sendGift expects.
        liveGiftPresenter.giftData.sendGift(giftEntity, type, targetUuid, chatFlag, chatKey, activityId, cameraId, count);

    }
    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(@NonNull Message msg) {


        // Message handling uses the same build guard, so a bad cast in dispatchMessage is reported
        // rather than thrown on reporting builds.
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchMessage(this, msg);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchMessage(this, msg);
        } else {
            try {
                dispatchMessage(this, msg);
            } catch (Throwable error) {
                error.printStackTrace();
                CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }
    private static final void dispatchMessage(LiveGiftPresenter liveGiftPresenter, Message msg) {

        // With no attached view, the message is dropped and nothing is queued for later.
        if (null != liveGiftPresenter.getView()) {
            // Codes other than the two gift codes fall through the switch and are ignored.
            switch (msg.what) {
                case MSG_GIFT_LIST:// 礼物列表数据
                    if (null != msg.obj) {
                        liveGiftPresenter.getView().callbackGift((List<LiveGiftEntity>) msg.obj);
                    }
                    break;
                case MSG_GIFT_DATA:// 赠送礼物结果
                    if (null != msg.obj) {
                        // The (int) cast unboxes the Integer at index 1. If LiveGiftData changes
                        // the array's shape or order, this throws ClassCastException.
                        liveGiftPresenter.getView().callbackSendGift((LiveGiftEntity) ((Object[]) msg.obj)[0], (int) ((Object[]) msg.obj)[1]);
                    } else {
                        // A null object still notifies the view, with a null gift and a count of
                        // 0.
                        liveGiftPresenter.getView().callbackSendGift(null, 0);
                    }
                    break;
            }
        }
    }

}
