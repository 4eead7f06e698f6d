package com.cyvenor.noah.pro_framework.service.event;

/**
 * A bus message under the name the list pages use.
 */
public interface EventMessage extends Event {

    static EventMessage obtain(int type, Object data) {
        return new NoahEvent(type, data);
    }

    static EventMessage create(int type, Object data) {
        return new NoahEvent(type, data);
    }
}
