package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * An event of the main screen; event 8 tells whether the short-video tab may be swiped.
 */
public class MainEvent extends MGBaseEvent {

    public boolean enabled;

    public MainEvent(int event) {
        super(1245184, event);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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
