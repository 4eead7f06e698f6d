package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * The ad red packet of the player page (event 1: open it).
 */
public class RedPacketAdEvent extends MGBaseEvent {

    public RedPacketAdEvent(int event) {
        super(MGModuleContract.MAIN_RED_PACKET, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_RED_PACKET";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
