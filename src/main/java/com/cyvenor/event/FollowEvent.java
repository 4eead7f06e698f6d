package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * A follow state changed at a position of a list.
 */
public class FollowEvent extends MGBaseEvent {

    public boolean followed;
    public int position;
    public int pageNum;

    public void setPosition(int position) {
        this.position = position;
    }

    public FollowEvent(int event) {
        super(65536, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_FOLLOW";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
