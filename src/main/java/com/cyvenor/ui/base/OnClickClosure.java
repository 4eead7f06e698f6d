package com.cyvenor.ui.base;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.MGEventObserver;

import java.lang.ref.WeakReference;

/**
 * An event observer that holds its owner weakly, so a registration that outlives the owner does
 * not keep it alive.
 */
public abstract class OnClickClosure<T> implements MGEventObserver {
    private final WeakReference<T> reference;

    public OnClickClosure(@Nullable T reference) {
        this.reference = new WeakReference<>(reference);
    }

    @Nullable
    public T getReference() {
        return reference.get();
    }

    /** Drops the owner: later callbacks find no reference and are ignored. */
    public void destroy() {
        reference.clear();
    }
}
