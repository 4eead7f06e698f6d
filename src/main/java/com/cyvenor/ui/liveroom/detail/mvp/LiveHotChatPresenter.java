/*
 * Handles chat sends for the live room. It forwards normal and yelling sends to LiveHotChatData
 * with type "0" or "1", then turns the resulting handler messages into view callbacks. Code 9 maps
 * to a normal result and code 13 to a yelling one. A String payload counts as success, and any
 * other payload is reported as failure with an empty string.
 */
package com.cyvenor.ui.liveroom.detail.mvp;

import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.task.TaskStarter;

public class LiveHotChatPresenter extends BasePresenter2<LiveHotChatView> {

    private final LiveHotChatData chatData;

    /**
     * When the base class has no task starter, a new one is built from the application context, so
     * the data layer always receives one.
     */
    public LiveHotChatPresenter(@NonNull LiveHotChatView iView) {
        super(iView);
        // 初始化model层
        chatData = new LiveHotChatData(getTaskStarter() == null ? new TaskStarter(BaseApplication.getContext()) : getTaskStarter(), getMainHandler());
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(@NonNull Message msg) {
        // With no attached view, the message is dropped, so a result that arrives after the view
        // is gone reports nothing.
        if (getView() != null) {
            switch (msg.what) {
                case 9:
                    // 发送普通消息
                    if (msg.obj instanceof String) {
                        getView().callbackSendMsg(false, true, (String) msg.obj);
                    } else {
                        getView().callbackSendMsg(false, false, "");
                    }
                    break;
                case 13:
                    // 发送吹哨消息
                    if (msg.obj instanceof String) {
                        // Only the successful yelling callback is wrapped here; an exception in it
                        // is printed and not rethrown. The other three view calls have no local
                        // catch.
                        try {
                            getView().callbackSendMsg(true, true, (String) msg.obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        getView().callbackSendMsg(true, false, "");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发吹哨信息
     *
     * @param flag       标识
     * @param key        key
     * @param content    消息内容
     * @param cameraId   摄像头id
     * @param activityId 活动id
     */
    @WithTryCatchRuntime
    public void sendYellingMsg(@NonNull String flag,
                               @NonNull String key,
                               @NonNull String content,
                               @NonNull String cameraId,
                               @NonNull String activityId) {
        // Type "1" sends the data layer down its non-normal path, which updates the balance and
        // reports code 13.
        chatData.sendMsg(flag, key, content, "1", cameraId, activityId);
    }

    /**
     * 发普通信息
     *
     * @param flag       标识
     * @param key        key
     * @param content    消息内容
     * @param cameraId   摄像头id
     * @param activityId 活动id
     */
    @WithTryCatchRuntime
    public void sendNormalMsg(@NonNull String flag,
                              @NonNull String key,
                              @NonNull String content,
                              @NonNull String cameraId,
                              @NonNull String activityId) {
        // Type "0" is the one value the data layer reports as code 9.
        chatData.sendMsg(flag, key, content, "0", cameraId, activityId);
    }

}
