package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * The push-permission alert changed (event 1: it should be checked again).
 */
public class PushAlertNotifyEvent extends MGBaseEvent {

    public PushAlertNotifyEvent(int event) {
        super(MGModuleContract.MAIN_PUSHALERT, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_PUSHALERT";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
