/*
 * Requests an artist's gift list and sends gifts through the inherited mTaskStarter, then hands
 * results to the presenter side with sendMessage, using LiveGiftPresenter's MSG_GIFT_LIST and
 * MSG_GIFT_DATA codes. Each package-level entry point wraps a private static worker in the same
 * guard. On overseas or "debug" channel builds, errors propagate. Elsewhere, any Throwable is
 * printed and passed to CrashReporter with the activity stack. Failed requests post nothing, so
 * the presenter gets a message only on success.
 */
package com.cyvenor.ui.liveroom.detail.mvp;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.base.BaseLiveRoomPresenter;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;

import java.util.List;

class LiveGiftData extends BaseLiveRoomPresenter {
    /**
     * Both arguments go to BaseLiveRoomPresenter, which provides the mTaskStarter field and
     * sendMessage used below.
     */
    LiveGiftData(@NonNull TaskStarter taskStarter, @NonNull Handler mainHandler) {
        super(taskStarter, mainHandler);
    }

    @WithTryCatchRuntime
    void requestGiftList(@NonNull String starId) {
        // Overseas and debug builds let errors through; other builds report them
        if (AppBaseInfoUtil.isOverSea()) {
            fetchGiftList(this, starId);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fetchGiftList(this, starId);
        } else {
            // Only this branch catches Throwable, so a failure while building or starting the
            // request is reported here instead of reaching LiveGiftPresenter.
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
    private static final void fetchGiftList(LiveGiftData liveGiftData, String starId) {
        // The request carries only artistId, and starId is sent as given with no empty check.
        LiveHttpParam params = new LiveHttpParam();
        params.put("artistId", starId);
        // Cached data handed to previewCache is ignored, so a list reaches the presenter only
        // through success.
        liveGiftData.mTaskStarter.startTask("https://live-api.example/v2/live/giftlist", params,
                new ImgoHttpCallBack<List<LiveGiftEntity>>() {
                    @Override
                    public void previewCache(List<LiveGiftEntity> liveGiftEntities) {
                    }

                    @WithTryCatchRuntime
                    @Override
                    public void success(List<LiveGiftEntity> liveGiftEntities) {


                        // The success callback repeats the build guard at callback time, so a
                        // failure inside doSuccess is reported the same way as one in
                        // requestGiftList.
                        if (AppBaseInfoUtil.isOverSea()) {
                            doSuccess(liveGiftEntities);
                        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                            doSuccess(liveGiftEntities);
                        } else {
                            try {
                                doSuccess(liveGiftEntities);
                            } catch (Throwable error) {
                                error.printStackTrace();
                                CrashReporter.report("1", error, ImgoApplication.getApplicationLike().getActivityStack());
                            }
                        }


                    }

                    private void doSuccess(List<LiveGiftEntity> liveGiftEntities) {
                        // The list travels as the message object. The presenter skips the view
                        // call when it is null.
                        liveGiftData.sendMessage(LiveGiftPresenter.MSG_GIFT_LIST, liveGiftEntities);
                    }


                    @Override
                    public void failed(@Nullable List<LiveGiftEntity> data, int code, int subCode, @Nullable String msg, @Nullable Throwable t) {
                        // Failure handling is left to ImgoHttpCallBack's own failed, and no
                        // message is posted, so the view gets no gift-list callback.
                        super.failed(data, code, subCode, msg, t);
                    }
                });
    }

    /**
     * 发送赠送礼物
     */
    @WithTryCatchRuntime
    void sendGift(@Nullable LiveGiftEntity giftEntity, int type, @NonNull String targetUuid, @NonNull String chatFlag, @NonNull String chatKey, @NonNull String activityId, @NonNull String cameraId, int count) {


        // Same build guard as requestGiftList, around the send worker.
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

    /**
     * 礼物发送
     */
    private static final void postGift(LiveGiftData liveGiftData, LiveGiftEntity giftEntity, int type, String targetUuid, String chatFlag, String chatKey, String activityId, String cameraId, int count) {
        // This inner catch takes any Exception from building params or starting the task and only
        // prints it. Only non-Exception throwables can reach sendGift's CrashReporter branch.
        try {
            // An empty target or a null gift returns silently. No request is made and no
            // MSG_GIFT_DATA is posted, so the view is never told.
            if (TextUtils.isEmpty(targetUuid) || null == giftEntity) {
                return;
            }
            LiveHttpParam params = new LiveHttpParam();
            // The gift's gid is sent as product_id, and type is sent as cost_type.
            params.put("product_id", giftEntity.gid);
            params.put("target_uuid", targetUuid);
            params.put("flag", chatFlag);
            params.put("key", chatKey);
            params.put("cameraId", cameraId);
            params.put("activityId", activityId);
            params.put("cost_type", type);
            params.put("count", count);
            // Unlike the gift-list request, this one is started after withFlag(true) on the shared
            // task starter.
            liveGiftData.mTaskStarter.withFlag(true).startTask("https://live-api.example/live/sendgift", params, new ImgoHttpCallBack() {
                @Override
                public void previewCache(Object o) {

                }

                // A failed send posts no message, so no callbackSendGift follows it.
                @Override
                public void failed(@Nullable Object resultObject, int requestCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable ex) {
                }

                @Override
                public void success(Object o) {
                    // The order matters: the presenter reads index 0 as the LiveGiftEntity and
                    // index 1 as an int. For example, {gift, 3} (count boxed to Integer) becomes
                    // callbackSendGift(gift, 3).
                    Object[] gifts = {giftEntity, count};
                    liveGiftData.sendMessage(LiveGiftPresenter.MSG_GIFT_DATA, gifts);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
