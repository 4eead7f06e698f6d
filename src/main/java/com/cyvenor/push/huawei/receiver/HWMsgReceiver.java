/*
 * Receives Huawei push SDK callbacks and forwards them to a handler loaded by reflection. Message
 * bytes become a PushMessage passed to ReceiveMessageUC, and new tokens go through the handler's
 * regIdReport. Errors are printed and swallowed.
 */
package com.cyvenor.push.huawei.receiver;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.huawei.hms.support.api.push.PushReceiver;
import com.cyvenor.push.domain.entity.PushMessage;
import com.cyvenor.push.domain.handler.PushHandler;
import com.cyvenor.push.domain.interactor.ReceiveMessageUC;

import java.nio.charset.StandardCharsets;

public class HWMsgReceiver extends PushReceiver {

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        try {
            // Bytes are decoded as UTF-8 and kept whole as the payload; no message id or
            // notification JSON is extracted.
            String msgString = new String(msg, StandardCharsets.UTF_8);
            PushMessage msgSend = new PushMessage();
            msgSend.msgId = "";
            msgSend.payload = msgString;
            msgSend.notificationJson = "";
            msgSend.romType = 2;
            // A new use case and a new reflective handler instance are created for every message.
            new ReceiveMessageUC(getNotificationHandler(), context).execute(msgSend);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

    }

    @Override
    public void onPushState(Context context, boolean pushState) {

    }

    @Override
    public void onToken(Context context, String token, Bundle bundle) {

        // The token is reported only when the handler class could be loaded; otherwise it is
        // dropped without notice.
        super.onToken(context, token, bundle);
        try {
            PushHandler handler = getNotificationHandler();
            if (handler != null) {
                PushMessage msgSend = new PushMessage();
                msgSend.channelType = 13;
                msgSend.regId = token;
                handler.regIdReport(msgSend);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // Loaded by reflection; null when the class cannot be instantiated.
    @Nullable
    private PushHandler getNotificationHandler() {
        PushHandler handler = null;
        try {
            // A missing class, an inaccessible no-argument constructor or a failed cast all end in
            // returning null.
            handler = (PushHandler) Class.forName("com.cyvenor.notification.NotificationHandle").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handler;
    }

}
