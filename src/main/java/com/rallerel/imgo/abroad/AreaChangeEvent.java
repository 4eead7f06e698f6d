/*
 * Wraps an Area switch mode as an event, posted by AreaManager.setCurrentArea, under the module
 * name MAIN_AREA.
 */
package com.rallerel.imgo.abroad;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

public class AreaChangeEvent extends MGBaseEvent {

    public AreaChangeEvent(int event) {
        super(327680, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_AREA";
    }

    @Nullable
    @Override
    protected String getEventName() {
        // Only MANUAL_SWITCH gets a name; AUTO_SWITCH and any other code give null.
        switch (getEvent()) {
            case Area.MANUAL_SWITCH:
                return "MANUAL_SWITCH";
            default:
                return null;
        }
    }
}
