/*
 * Presenter that sends hot-chat messages and reports each result to its view. The constructor
 * builds the data layer with the base presenter's task starter, or a new one, plus the main
 * handler. sendYellingMsg and sendNormalMsg pass type "1" or "0" to that data layer, which later
 * posts what 13 or 9 to the handler. onHandleMessage maps the message to
 * callbackSendMsg(isYelling, succeeded, content). Each public entry point lets exceptions through
 * in overseas or "debug" channel builds, and elsewhere catches, prints and reports them.
 */
package com.cyvenor.ui.audioroom.detail.mvp;

import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;

/**
 * 直播间 热聊-mvp presenter
 */
public class AudioLiveHotChatPresenter extends BasePresenter2<AudioLiveHotChatView> {

    /**
     * Data layer that posts its results to this presenter's handler, so they arrive in
     * onHandleMessage.
     */
    private final AudioLiveHotChatData hotChatData;

    public AudioLiveHotChatPresenter(@NonNull AudioLiveHotChatView view) {
        super(view);
        // When the base presenter has no task starter, a new one is created from the application
        // context.
        hotChatData = new AudioLiveHotChatData(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter(), getMainHandler());
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        // Same build-dependent guard as the send methods.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMessage(msg);
            return;
        }
        try {
            handleMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e,ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    private void handleMessage(Message msg) {
        // Results that arrive after the view is gone are dropped.
        if (getView() == null) {
            return;
        }
        // 13: result of a yelling message, 9: result of a normal message
        switch (msg.what) {
            // First argument true marks a yelling message. A successful send of "hi" gives
            // callbackSendMsg(true, true, "hi"); a failure gives (true, false, "").
            case 13:
                if (msg.obj instanceof String) {
                    // Only this branch catches exceptions from the view callback; the other calls
                    // rely on the guard in onHandleMessage.
                    try {
                        getView().callbackSendMsg(true, true, (String) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getView().callbackSendMsg(true, false, "");
                }
                break;

            // A normal send of "hi" gives callbackSendMsg(false, true, "hi") on success and
            // (false, false, "") on failure.
            case 9:
                if (msg.obj instanceof String) {
                    getView().callbackSendMsg(false, true, (String) msg.obj);
                } else {
                    getView().callbackSendMsg(false, false, "");
                }
                // Other what values fall through the switch and are ignored.
                break;
        }
    }


    /**
     * 发送热聊信息：呐喊（高亮信息）
     *
     * @param flag       标记
     * @param key        key
     * @param content    文字内容
     * @param cameraId   房间id
     * @param activityId 活动id
     * @see AudioLiveHotChatPresenter#hotChatData
     */
    @WithTryCatchRuntime
    public void sendYellingMsg(@NonNull String flag, @NonNull String key, @NonNull String content, @NonNull String cameraId, @NonNull String activityId) {
        // The guard runs sendYellingMsg2 either way and only decides whether its exceptions are
        // caught.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            sendYellingMsg2(flag, key, content, cameraId, activityId);
            return;
        }
        try {
            sendYellingMsg2(flag, key, content, cameraId, activityId);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e,ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    private void sendYellingMsg2(String flag, String key, String content, String cameraId, String activityId) {
        // Type "1" is not the normal type, so the data layer posts what 13 and updates the balance
        // from the response.
        hotChatData.sendMsg(flag, key, content, "1", cameraId, activityId);
    }


    /**
     * 发送热聊信息：普通信息
     *
     * @param flag       标记
     * @param key        key
     * @param content    文字内容
     * @param cameraId   房间id
     * @param activityId 活动id
     * @see AudioLiveHotChatPresenter#hotChatData
     */
    @WithTryCatchRuntime
    public void sendNormalMsg(@NonNull String flag, @NonNull String key, @NonNull String content, @NonNull String cameraId, @NonNull String activityId) {
        // The guard runs sendNormalMsg2 either way and only decides whether its exceptions are
        // caught.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            sendNormalMsg2(flag, key, content, cameraId, activityId);
            return;
        }
        try {
            sendNormalMsg2(flag, key, content, cameraId, activityId);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e,ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    private void sendNormalMsg2(String flag, String key, String content, String cameraId, String activityId) {
        // Type "0" equals the data layer's normal type, so the result arrives as what 9 and the
        // balance is not updated.
        hotChatData.sendMsg(flag, key, content, "0", cameraId, activityId);
    }
}
