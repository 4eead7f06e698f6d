package com.cyvenor.noah.pro_framework.service.message;

/**
 * A message of the short-video bus: its type (what happened) and its data.
 */
public interface BusMessage {
    int getType();

    Object getData();

    default int getMessageType() {
        return getType();
    }

    default int getId() {
        return getType();
    }

    default int getCode() {
        return getType();
    }

    default Object getPayload() {
        return getData();
    }
}
