package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * A follow state changed at a position of a short-video list, or a player hands its list the
 * position and page it stopped at: an event of the short-video (MAIN) module (1245184), which is where the
 * short-video screens read it.
 */
public class FollowEvent extends MGBaseEvent {

    public boolean followed;
    public int position;
    public int pageNum;

    public void setPosition(int position) {
        this.position = position;
    }

    public FollowEvent(int event) {
        super(1245184, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
