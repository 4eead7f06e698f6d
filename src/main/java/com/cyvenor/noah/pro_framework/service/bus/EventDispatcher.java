package com.cyvenor.noah.pro_framework.service.bus;

/**
 * The short-video {@link EventBus} under the name the user pages use.
 */
public class EventDispatcher extends EventBus {
}
