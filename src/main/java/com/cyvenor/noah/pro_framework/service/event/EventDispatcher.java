package com.cyvenor.noah.pro_framework.service.event;

/**
 * The short-video bus under the name the list pages use.
 */
public class EventDispatcher extends com.cyvenor.noah.pro_framework.service.bus.EventBus {
}
