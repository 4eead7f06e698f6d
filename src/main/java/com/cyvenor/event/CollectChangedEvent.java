package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * Items were added to or removed from the collection.
 */
public class CollectChangedEvent extends MGBaseEvent {

    public String id;
    public String ids;
    public String dataTypes;
    public int type;
    public boolean flag;

    public CollectChangedEvent(int event) {
        super(2490368, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_VOD";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
