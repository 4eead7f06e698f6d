package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * A fan club was followed or its topic sort changed.
 */
public class FantuanEvent extends MGBaseEvent {

    public String fantuanId;
    public boolean isFollowed;
    public TopicSortBean sortBean;

    public FantuanEvent(int event) {
        super(1507328, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_FANTUAN";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
