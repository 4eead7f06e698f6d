/*
 * Sends a live room chat message to the server and turns the response into a handler message for
 * the presenter. sendMsg builds the request parameters and starts the task through the inherited
 * task starter. The callback reports code 9 for type "0" and code 13 for any other type, with the
 * content on success and null on failure. On the non-normal path, a gold value in the response is
 * written to LiveBalanceManager.
 */
package com.cyvenor.ui.liveroom.detail.mvp;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.liveroom.base.BaseLiveRoomPresenter;
import com.cyvenor.ui.liveroom.bean.LiveBarrageResultEntity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;
import com.cyvenor.ui.liveroom.manager.LiveBalanceManager;

/**
 * 直播弹幕模块数据层
 */
public class LiveHotChatData extends BaseLiveRoomPresenter {

    /**
     * Only this exact string selects the code 9 path; every other type value, including "1", takes
     * the code 13 route.
     */
    private static final String MSG_TYPE_NORMAL = "0";

    /**
     * 数据层构造
     */
    LiveHotChatData(@NonNull TaskStarter taskStarter, @NonNull Handler mainHandler) {
        super(taskStarter, mainHandler);
    }

    /**
     * 发送消息
     *
     * @param flag       标识
     * @param key        key
     * @param content    消息体
     * @param type       消息类型 0 普通消息 1 吹哨消息
     * @param cameraId   摄像头id
     * @param activityId 活动id
     */
    @WithTryCatchRuntime
    public void sendMsg(@NonNull final String flag,
                        @NonNull final String key,
                        @NonNull final String content,
                        @NonNull final String type,
                        @NonNull final String cameraId,
                        @NonNull final String activityId) {
        LiveHttpParam params = new LiveHttpParam();
        params.put("flag", flag);
        params.put("key", key);
        params.put("content", content);
        params.put("msg_type", type);
        params.put("cameraId", cameraId);
        params.put("activityId", activityId);
        params.put("device", "android");

        mTaskStarter.configure(true).startTask(
                "https://live.api.example/live/sendmsg",
                params,
                new ImgoHttpCallBack<LiveBarrageResultEntity>() {
                    @Override
                    public void previewCache(LiveBarrageResultEntity response) {
                        // 缓存预览不做处理
                    }

                    @Override
                    public void success(LiveBarrageResultEntity result) {
                        // A successful send reports the content it sent, and the presenter treats
                        // a String payload as success.
                        if (TextUtils.equals(MSG_TYPE_NORMAL, type)) {
                            sendMessage(9, content);
                        } else {
                            sendMessage(13, content);
                            // The balance is updated only when both result and result.data are
                            // non-null; otherwise the stored balance stays unchanged.
                            if (result != null && result.data != null) {
                                LiveBalanceManager.getInstance().setBalance(result.data.gold);
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable LiveBarrageResultEntity result,
                                       int errCode,
                                       int errInnerCode,
                                       @Nullable String errMsg,
                                       @Nullable Throwable cause) {
                        // The base failure handling runs first. The same code as on success is
                        // then sent with a null payload, which the presenter reports as a failure.
                        super.failed(result, errCode, errInnerCode, errMsg, cause);
                        if (TextUtils.equals(MSG_TYPE_NORMAL, type)) {
                            sendMessage(9, null);
                        } else {
                            // A failed non-normal send can still carry a gold value. It is saved
                            // before code 13 is sent, which is the reverse of the order used on
                            // success.
                            if (result != null && result.data != null) {
                                LiveBalanceManager.getInstance().setBalance(result.data.gold);
                            }
                            sendMessage(13, null);
                        }

                        final int notifyCode = 200;
                        final int err1 = 0;
                        // A toast appears only for inner codes other than 200 and 0, and only when
                        // the message is non-empty. For example, inner code 500 with message "x"
                        // shows "x", while inner code 200 shows nothing.
                        if (errInnerCode != notifyCode && errInnerCode != err1) {
                            if (!TextUtils.isEmpty(errMsg)) {
                                ToastUtil.showToastShort(errMsg);
                            }
                        }
                    }
                });
    }

}
