package com.cyvenor.noah.pro_framework.service.event;

import com.cyvenor.noah.pro_framework.service.bus.MessageListener;

/**
 * A bus registration under the name the player's views use.
 */
public class BusSubscriber extends com.cyvenor.noah.pro_framework.service.bus.BusSubscriber {
    public BusSubscriber(MessageListener listener) {
        super(listener);
    }
}
