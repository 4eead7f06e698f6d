package com.cyvenor.noah.pro_framework.service.event;

/**
 * A bus listener under the name the player's views use.
 */
public interface MessageListener extends com.cyvenor.noah.pro_framework.service.bus.MessageListener {
}
