package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * A channel's banner (and its ads) should be refreshed.
 */
public class BannerRefreshEvent extends MGBaseEvent {

    public float adRefreshStrategy;

    public BannerRefreshEvent(int event) {
        super(2359296, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_CHANNEL";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
