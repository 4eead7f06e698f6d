package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.mpdt.data.EventPushAlertData;

/**
 * Reports what the user did with a pop-up layer (the home page's notice layer: shown, opened,
 * closed) the way PushAlertEvent reports a push alert: act, and the action as its value.
 */
public class PopupWindowAlertEvent {

    private final PushAlertEvent pushAlertEvent;

    private PopupWindowAlertEvent(Context context) {
        pushAlertEvent = PushAlertEvent.creatEvent(context);
    }

    public static PopupWindowAlertEvent creatEvent(Context context) {
        return new PopupWindowAlertEvent(context);
    }

    public void reportPushAlertData(String act, int action) {
        pushAlertEvent.reportPushAlertData(new EventPushAlertData(act, String.valueOf(action)));
    }
}
