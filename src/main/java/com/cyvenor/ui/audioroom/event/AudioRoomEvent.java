package com.cyvenor.ui.audioroom.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * An event inside the audio room (module MAIN_LIVE_ROOM): the event number says what happened, obj carries
 * its data.
 */
public class AudioRoomEvent extends MGBaseEvent {

    /**
     * The player of a newly chosen camera is ready.
     */
    public static final int CAMERA_CHANGE_PLAYER_INITED = 18;

    public AudioRoomEvent(int event) {
        super(MGModuleContract.MAIN_LIVE_ROOM, event);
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
