package com.cyvenor.personalcenter.main;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.DominUrl;
import com.cyvenor.personalcenter.MessageCenterParams;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterNewMessageEntity;

/**
 * The signed-in user's count of unread messages, as the message server last gave it.
 */
public class MessageCenterManager {
    private static final MessageCenterManager INSTANCE = new MessageCenterManager();

    private volatile int unreadCount;

    public static MessageCenterManager getInstance() {
        return INSTANCE;
    }

    public int getUnreadCount() {
        return SessionManager.isUserLogined() ? unreadCount : 0;
    }

    /** Asks the message server for the unread total again; signed out it is 0. */
    public void refresh() {
        if (!SessionManager.isUserLogined()) {
            unreadCount = 0;
            return;
        }
        new TaskStarter(BaseApplication.getContext()).startTask(DominUrl.SERVER_MESSAGE + "/message/newMessageList",
                new MessageCenterParams(), new ImgoHttpCallBack<MessageCenterNewMessageEntity.DataBean>() {
                    @Override
                    public void success(@Nullable MessageCenterNewMessageEntity.DataBean data) {
                        unreadCount = data == null ? 0 : data.total;
                    }
                });
    }
}
