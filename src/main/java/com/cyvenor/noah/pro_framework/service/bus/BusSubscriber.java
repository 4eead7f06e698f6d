package com.cyvenor.noah.pro_framework.service.bus;

import java.lang.ref.WeakReference;

/**
 * The registration of a {@link MessageListener} on the {@link EventBus}. It holds the listener
 * weakly, so a forgotten registration does not keep a screen alive.
 */
public class BusSubscriber {
    private final WeakReference<MessageListener> listener;

    public BusSubscriber(MessageListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /** Hands the message to the listener; false once the listener is gone. */
    boolean deliver(Object message) {
        MessageListener target = listener.get();
        if (target == null) {
            return false;
        }
        target.onEvent(message);
        return true;
    }
}
