/*
 * Event for the VOD module, built with module code 0x260000 plus an event id. Ids 1 and 2 are
 * named, and the public data field lets a barrage bubble bean travel with the event.
 */
package com.rallerel.player.event;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.player.bean.CreditsBubbleEntity;

public class VodEvent extends MGBaseEvent {

    public VodEvent(int event) {
        super(0x260000, event);
    }

    public CreditsBubbleEntity.DataBean.BarrageBubbleBean data;

    @Nullable
    @Override
    protected String getModuleName() {
        return "VOD";
    }

    @Nullable
    @Override
    protected String getEventName() {
        switch (getEvent()) {
            case 1:
                return "CREDITS_BARRAGE_BUBBLE";
            case 2:
                return "CLICK_BARRAGE_BUBBLE";
        }
        return null;
    }
}
