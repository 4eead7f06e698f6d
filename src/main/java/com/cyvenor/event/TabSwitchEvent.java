package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGModuleContract;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * The age mode's event (MainEventContract.AgeMode: 1 = RE_ENTER_MAIN) asking the main screen to
 * show the tab at toIndex (-1: none given).
 */
public class TabSwitchEvent extends MGBaseEvent {

    private int toIndex = -1;

    public TabSwitchEvent(int event) {
        super(MGModuleContract.MAIN_AGE_MODE, event);
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public int getToIndex() {
        return toIndex;
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_AGE_MODE";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
