package com.cyvenor.ui.liveroom.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * An event inside the live room (module MAIN_LIVE_ROOM): the event number says what happened, obj carries
 * its data.
 */
public class LiveRoomEvent extends MGBaseEvent {

    /** What a room refresh posted on LiveEventBus is about (1: the live's start time came). */
    public int mType;

    public LiveRoomEvent(int event) {
        super(MGModuleContract.MAIN_LIVE_ROOM, event);
    }

    public void setType(int type) {
        mType = type;
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_LIVE_ROOM";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
