/*
 * Sends one hot-chat message to the server and turns the outcome into handler messages for the
 * presenter. sendMsg hands its arguments to requestSendMsg, which builds the request parameters
 * and starts the request through the shared task starter. When the request finishes, a message
 * with what 9 is posted for type "0" and what 13 for any other type; it carries the content on
 * success and null on failure. For non-normal types the gold value in the response, when present,
 * updates the shared balance manager.
 */
package com.cyvenor.ui.audioroom.detail.mvp;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.event.AudioLiveBaseData;
import com.cyvenor.ui.audioroom.manager.AudioLiveBalanceManager;
import com.cyvenor.ui.liveroom.bean.LiveBarrageResultEntity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;

/**
 * 直播间 热聊 数据层
 */
public class AudioLiveHotChatData extends AudioLiveBaseData {

    /**
     * Compared with the type argument; any value other than "0", not only "1", takes the yelling
     * branch.
     */
    private static final String MSG_TYPE_NORMAL = "0";

    AudioLiveHotChatData(@NonNull TaskStarter taskStarter, @NonNull Handler handler) {
        super(taskStarter, handler);
    }


    /**
     * 发送直播间热聊信息
     *
     * @param flag       标记
     * @param key        key
     * @param content    内容
     * @param type       消息类型：0普通 1高亮
     * @param cameraId   房间 id
     * @param activityId 活动id
     * @see AudioLiveBaseData#sendMessage(int, Object)
     */

    @WithTryCatchRuntime
    public void sendMsg(@NonNull final String flag, @NonNull final String key, @NonNull final String content, @NonNull final String type, @NonNull final String cameraId, @NonNull String activityId) {
        // In overseas or "debug" channel builds, exceptions reach the caller; elsewhere they are
        // caught, printed and reported.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            requestSendMsg(flag, key, content, type, cameraId, activityId);
            return;
        }
        // Only exceptions thrown while building and starting the request are caught here; the
        // callbacks below run later, outside this try.
        try {
            requestSendMsg(flag, key, content, type, cameraId, activityId);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e,ImgoApplication.getApplicationLike().getActivityStack());
        }
    }


    private void requestSendMsg(@NonNull final String flag, @NonNull final String key, @NonNull final String content, @NonNull final String type, @NonNull final String cameraId, @NonNull String activityId) {
        final String url = "https://service.example/live/sendmsg";
        LiveHttpParam param = new LiveHttpParam();
        param.put("flag", flag);
        param.put("key", key);
        param.put("content", content);
        param.put("msg_type", type);
        param.put("cameraId", cameraId);
        param.put("activityId", activityId);
        param.put("device", "android");
        // 9: result of a normal message, 13: result of a yelling message
        mTaskStarter.configure(true).startTask(url, param, new ImgoHttpCallBack<LiveBarrageResultEntity>() {
            @Override
            public void success(LiveBarrageResultEntity result) {
                // On success obj is the non-null content; the presenter treats a String obj as
                // success. Balance changes only for yelling messages, and a null result or data
                // leaves it unchanged.
                if (TextUtils.equals(MSG_TYPE_NORMAL, type)) {
                    sendMessage(9, content);
                } else {
                    sendMessage(13, content);
                    if (result != null && result.data != null) {
                        AudioLiveBalanceManager.getInstance().setBalance(result.data.gold);
                    }

                }
            }

            @Override
            public void failed(@Nullable LiveBarrageResultEntity errorResult, int requestType, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
                // The base callback's failure handling runs before the result is posted.
                super.failed(errorResult, requestType, errorCode, errorMsg, e);
                if (TextUtils.equals(MSG_TYPE_NORMAL, type)) {
                    // A null obj tells the presenter the send failed.
                    sendMessage(9, null);
                } else {
                    // On failure the balance is set before the message is posted, while on success
                    // it is set after.
                    if (errorResult != null && errorResult.data != null) {
                        AudioLiveBalanceManager.getInstance().setBalance(errorResult.data.gold);
                    }
                    sendMessage(13, null);
                }
                // A toast appears only for codes other than 200 and 0 with a non-empty message;
                // errorCode 0 with "busy" shows nothing.
                if (errorCode != 200 && errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showToastShort(errorMsg);
                }
            }

            // Cached previews are ignored, so only real responses post a result.
            @Override
            public void previewCache(LiveBarrageResultEntity result) {

            }
        });
    }
}
