package com.cyvenor.noah.pro_framework.service.message;

import com.cyvenor.noah.pro_framework.service.event.NoahEvent;

/**
 * Makes the messages posted on the short-video bus.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static NoahEvent build(int type, Object data) {
        return new NoahEvent(type, data);
    }

    public static NoahEvent create(int type, Object data) {
        return new NoahEvent(type, data);
    }
}
