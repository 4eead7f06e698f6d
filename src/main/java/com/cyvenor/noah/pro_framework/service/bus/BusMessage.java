package com.cyvenor.noah.pro_framework.service.bus;

/**
 * A bus message under the name the bus's own users give it.
 */
public interface BusMessage extends com.cyvenor.noah.pro_framework.service.message.BusMessage {
}
