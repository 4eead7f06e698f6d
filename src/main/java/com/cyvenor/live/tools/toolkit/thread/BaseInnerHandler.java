package com.cyvenor.live.tools.toolkit.thread;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly; getTarget is null once the owner is gone.
 */
public class BaseInnerHandler<T> extends Handler {

    private final WeakReference<T> mReference;

    public BaseInnerHandler(T target) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(target);
    }

    public T getTarget() {
        return mReference.get();
    }

    /** Whether the owner is still there to take the message. */
    public boolean isValidTarget() {
        return mReference.get() != null;
    }
}
