package com.cyvenor.noah.pro_framework.service.bus;

/**
 * The short-video {@link EventBus} under the name the home pages use.
 */
public class EventCenter extends EventBus {
}
