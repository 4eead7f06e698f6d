package com.cyvenor.push.domain.handler;

import android.content.Context;

import com.cyvenor.push.domain.entity.PushMessage;

/**
 * What the app does with push messages: show them, open their page, and report them.
 */
public interface PushHandler {

    void showMsg(Context context, PushMessage message);

    void openActivity4Notification(Context context, PushMessage message);

    void reportMessageClick(PushMessage message);

    void reportMessageReceived(PushMessage message);

    void reportNotificationShown(PushMessage message);

    void regIdReport(PushMessage message);
}
