package com.cyvenor.noah.pro_framework.service.message;

import com.cyvenor.noah.pro_framework.service.event.NoahEvent;

/**
 * A bus message under the name the video holders use.
 */
public interface EventMessage extends BusMessage {

    static EventMessage obtain(int type, Object data) {
        return new NoahEvent(type, data);
    }
}
