package com.cyvenor.ui.fantuan;

import com.cyvenor.event.FantuanEvent;

/**
 * The fan club event under the name the publish page posts it by (FantuanEventMessage(3) when the
 * page is cancelled); it is a FantuanEvent, so the fan club event's observers receive it.
 */
public class FantuanEventMessage extends FantuanEvent {

    public FantuanEventMessage(int event) {
        super(event);
    }
}
