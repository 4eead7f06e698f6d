package com.cyvenor.noah.pro_framework.service.bus;

/**
 * A {@link BusSubscriber} under the name the dialogs use.
 */
public class EventRegistration extends BusSubscriber {
    public EventRegistration(MessageListener listener) {
        super(listener);
    }
}
