package com.cyvenor.noah.pro_framework.service.event;

/**
 * Makes bus messages (see {@link com.cyvenor.noah.pro_framework.service.message.MessageBuilder}).
 */
public final class EventBuilder {
    private EventBuilder() {
    }

    public static NoahEvent build(int type, Object data) {
        return new NoahEvent(type, data);
    }

    public static NoahEvent create(int type, Object data) {
        return new NoahEvent(type, data);
    }
}
