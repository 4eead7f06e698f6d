package com.cyvenor.noah.pro_framework.service.event;

/**
 * A bus message under the name the player and home pages use.
 */
public interface Event extends com.cyvenor.noah.pro_framework.service.bus.BusMessage {
}
