/*
 * Delivers network results to subclass handlers only while the bound lifecycle sits between
 * ON_CREATE and ON_DESTROY. The constructor registers the callback as a lifecycle observer, and
 * the two event methods switch a shared created flag. Each of the four result methods checks that
 * flag, forwards to a handler and then unregisters the observer. A result that arrives while the
 * flag is false is dropped and no handler runs.
 */
package com.cyvenor.noah.pro_framework.medium.common;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.util.Preconditions;

import com.cyvenor.noah.network.NetworkCallback;

/**
 * Network callback that only delivers results while the bound lifecycle is created.
 */

public abstract class LifeNetCallback<T> extends NetworkCallback<T> implements LifecycleObserver {
    private static final String TAG = "LifecycleNetworkCallbac";
    private final Lifecycle lifecycle;
    /**
     * Starts false and is set true only by ON_CREATE; a lifecycle that is already created replays
     * that event to a newly added observer, so registering late still sets it.
     */
    private boolean created = false;

    @SuppressLint("RestrictedApi")
    public LifeNetCallback(Lifecycle lifecycle) {
        // A null lifecycle throws NullPointerException here, before any observer is added.
        this.lifecycle = Preconditions.checkNotNull(lifecycle);
        this.lifecycle.addObserver(this);
    }

    private boolean isCreated() {
        return created;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreate(LifecycleOwner owner) {
        created = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(LifecycleOwner owner) {
        created = false;
        // The owner passed with the event is checked for null before its lifecycle is used to
        // unregister.
        if (owner != null && owner.getLifecycle() != null) {
            owner.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public final void onSuccess(T t) {
        // Removing the observer after delivery does not reset created, so later results still pass
        // this check.
        if (isCreated()) {
            handleSuccess(t);
            lifecycle.removeObserver(this);
        }
    }

    @Override
    public final void onCacheResult(T t) {
        if (isCreated()) {
            handleCacheResult(t);
            lifecycle.removeObserver(this);
        }
    }

    @Override
    public final void onFailure(Throwable t) {
        // A Throwable failure is routed to handleError, not handleFailure.
        if (isCreated()) {
            handleError(t);
            lifecycle.removeObserver(this);
        }
    }

    @Override
    public final void onError(T t) {
        // An answer of type T reported as an error is routed to handleFailure.
        if (isCreated()) {
            handleFailure(t);
            lifecycle.removeObserver(this);
        }
    }

    /** An answer with an error code. */
    public void handleFailure(T t) {
    }

    public abstract void handleError(Throwable throwable);
    /** A cached answer; most callbacks leave it. */
    public void handleCacheResult(T t) {
    }
    public abstract void handleSuccess(T t);

}
