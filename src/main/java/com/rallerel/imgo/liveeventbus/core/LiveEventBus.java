package com.rallerel.imgo.liveeventbus.core;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An in-process event bus with one channel per event class. Observers tied to a lifecycle owner
 * receive events on the main thread while the owner is at least started, and are dropped when it
 * is destroyed.
 */
public final class LiveEventBus {

    private static final Map<Class<?>, Channel<?>> sChannels = new ConcurrentHashMap<>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private LiveEventBus() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Channel<T> get(Class<T> type) {
        Channel<T> channel = (Channel<T>) sChannels.get(type);
        if (channel == null) {
            channel = new Channel<>();
            sChannels.put(type, channel);
        }
        return channel;
    }

    /** The channel of plain {@link CommonEvent}s. */
    public static Channel<CommonEvent> getMainBus() {
        return get(CommonEvent.class);
    }

    public static final class Channel<T> {
        private final CopyOnWriteArrayList<Binding<T>> mBindings = new CopyOnWriteArrayList<>();

        public void observe(final LifecycleOwner owner, final Observer<T> observer) {
            if (owner == null || observer == null
                    || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            final Binding<T> binding = new Binding<>(owner, observer);
            mBindings.add(binding);
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        mBindings.remove(binding);
                        source.getLifecycle().removeObserver(this);
                    }
                }
            });
        }

        public void removeObserver(Observer<T> observer) {
            for (Binding<T> b : mBindings) {
                if (b.observer == observer) {
                    mBindings.remove(b);
                }
            }
        }

        /** Delivers the event on the main thread, now if posted from it. */
        public void post(final T event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(event);
            } else {
                sMain.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(event);
                    }
                });
            }
        }

        private void dispatch(T event) {
            for (Binding<T> b : mBindings) {
                if (b.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    b.observer.onChanged(event);
                }
            }
        }
    }

    private static final class Binding<T> {
        final LifecycleOwner owner;
        final Observer<T> observer;

        Binding(LifecycleOwner owner, Observer<T> observer) {
            this.owner = owner;
            this.observer = observer;
        }
    }
}
