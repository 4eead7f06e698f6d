package com.cyvenor.live.tools.toolkit.thread;

import java.lang.ref.WeakReference;

/**
 * Holds its target weakly, so a listener or callback does not keep a screen alive.
 */
public class BaseWeakReference<T> {

    private final WeakReference<T> mReference;

    public BaseWeakReference(T target) {
        mReference = new WeakReference<>(target);
    }

    public T getTarget() {
        return mReference.get();
    }
}
