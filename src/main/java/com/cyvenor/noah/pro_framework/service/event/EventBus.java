package com.cyvenor.noah.pro_framework.service.event;

/**
 * The short-video bus under the name the player's views use.
 */
public class EventBus extends com.cyvenor.noah.pro_framework.service.bus.EventBus {
}
