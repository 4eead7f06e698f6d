package com.cyvenor.noah.pro_framework.service.event;

/**
 * The one kind of message the short-video bus carries, whichever builder made it: a type and its
 * data.
 */
public class NoahEvent implements EventMessage, com.cyvenor.noah.pro_framework.service.message.EventMessage {
    private final int type;
    private final Object data;

    public NoahEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "NoahEvent{" + type + ", " + data + "}";
    }
}
