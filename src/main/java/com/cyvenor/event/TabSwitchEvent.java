package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * An event of the main screen asking it to show the tab at toIndex (-1: none given).
 */
public class TabSwitchEvent extends MGBaseEvent {

    private int toIndex = -1;

    public TabSwitchEvent(int event) {
        super(1245184, event);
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
        return "MAIN";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
