package com.cyvenor.noah.pro_framework.service.bus;

/**
 * Gets the messages posted on the short-video {@link EventBus} while its {@link BusSubscriber} is
 * registered.
 */
public interface MessageListener {
    void onEvent(Object event);
}
