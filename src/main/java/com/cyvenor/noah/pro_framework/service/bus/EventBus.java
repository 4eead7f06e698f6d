package com.cyvenor.noah.pro_framework.service.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The short-video screens' message bus: a message posted from any thread reaches every registered
 * {@link BusSubscriber} on the main thread, in the order they registered.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final List<BusSubscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(BusSubscriber subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(BusSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(message);
                }
            });
        }
    }

    private void dispatch(Object message) {
        List<BusSubscriber> gone = new ArrayList<>();
        for (BusSubscriber subscriber : subscribers) {
            if (!subscriber.deliver(message)) {
                gone.add(subscriber);
            }
        }
        subscribers.removeAll(gone);
    }
}
