package com.cyvenor.noah.pro_framework.service.bus;

/**
 * A {@link MessageListener} under the name the dialogs use.
 */
public interface EventSubscriber extends MessageListener {
}
