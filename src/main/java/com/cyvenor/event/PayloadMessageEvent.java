package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * An event that carries one value to its listeners (the scanner hands the scanned text on this
 * way: module 262144, event 1).
 */
public class PayloadMessageEvent extends MGBaseEvent {

    @Nullable
    private final Object mPayload;

    public PayloadMessageEvent(int module, int event, @Nullable Object payload) {
        super(module, event);
        mPayload = payload;
    }

    @Nullable
    public Object getPayload() {
        return mPayload;
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "PAYLOAD";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return "MESSAGE";
    }
}
