package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * A notice to every screen of the app; the event number says what happened (1: a red-packet game
 * was won).
 */
public class CommonNotifyEvent extends MGBaseEvent {

    public CommonNotifyEvent(int event) {
        super(MGModuleContract.MAIN_APP, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_APP";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
