package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * The app's volume changed (event code MainEventContract.App.CHANGE_VOLUME); intValue holds the new volume.
 */
public class VolumeEvent extends MGBaseEvent {

    public VolumeEvent(int event) {
        super(MGModuleContract.MAIN_APP, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_APP";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
