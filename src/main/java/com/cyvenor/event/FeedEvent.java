package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * Event of one fan club feed, named by its feed id.
 */
public class FeedEvent extends MGBaseEvent {

    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public FeedEvent(int event) {
        super(1507328, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_FANTUAN";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
