/*
 * Runs for each received push message once context, message and handler are all present; with no
 * handler the call does nothing. It always reports the message to the handler first. It shows a
 * notification and reports it shown only if the payload is non-empty and the push switch reads
 * "1".
 */
package com.cyvenor.push.domain.interactor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.UserTokenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.push.domain.entity.PushMessage;
import com.cyvenor.push.domain.handler.PushHandler;

public class ReceiveMessageUC implements UseCase<PushMessage> {
    private static final String TAG = "ReceiveMessageUC";

    private Context context;
    @Nullable
    private PushHandler notifier;

    public ReceiveMessageUC(@Nullable PushHandler notifier, Context context){
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    @WithTryCatchRuntime
    public void execute(PushMessage t) {
        LogUtil.debug(TAG, "onReceiveMessageData -> " + t);

        if (context != null && t != null && notifier != null) {
            String payloadStr = t.payload;
            notifier.reportMessageClick(t);
            // An empty payload or a switch other than "1" still counts the message through
            // reportMessageClick above, but nothing is shown.
            if (!TextUtils.isEmpty(payloadStr) && UserTokenUtil.getPushSwitch().equals("1")) {
                LogUtil.debug(TAG, "onReceiveMessageData -- call notify() to send Notification. it's payloadStr = " + payloadStr);
                notifier.showMsg(context, t);
                // 弹出通知后再上报
                notifier.reportNotificationShown(t);
            }
        }
    }
}
