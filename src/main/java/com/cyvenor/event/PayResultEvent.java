package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * A bank payment came back to the app (module 196608, event 1) with its result parameter.
 */
public class PayResultEvent extends MGBaseEvent {

    private final String mParam;

    public PayResultEvent(@Nullable String param) {
        super(196608, 1);
        mParam = param;
    }

    @Nullable
    public String getParam() {
        return mParam;
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "PAY";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return "PAY_RESULT";
    }
}
