/*
 * VIP configuration event whose constructor fixes the module and event codes, with event code 1
 * named CONFIG.
 */
package com.rallerel.imgo.mgevent.events;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

public final class VipConfigEvent extends MGBaseEvent {
    public VipConfigEvent() {
        super(0x70000, 1);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_VIP";
    }

    @Nullable
    @Override
    protected String getEventName() {
        String eventName = null;
        // The constructor passes event code 1, which maps to CONFIG; any other code gives null.
        switch (getEvent()) {
            case 1:
                eventName = "CONFIG";
                break;
        }

        return eventName;
    }
}
