/*
 * Event type for the VOD_DETAIL module: the constructor passes the fixed module code 0x160000
 * along with the event id.
 */
package com.rallerel.player.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

public class VodDetailEvent extends MGBaseEvent {

    public VodDetailEvent(int event) {
        super(0x160000, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "VOD_DETAIL";
    }

    @Nullable
    @Override
    protected String getEventName() {
        switch (getEvent()) {
            case 1:
                return "UPDATE_SHARE_BUBBLE";
        }
        // Only event id 1 has a name (UPDATE_SHARE_BUBBLE); any other id yields no name.
        return null;
    }
}
