package com.rallerel.imgo.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so pending messages do not keep a closed
 * screen alive; messages that arrive after the owner is gone are dropped.
 */
public class ReferenceHandler<T> extends Handler {

    private final WeakReference<T> mReference;

    public ReferenceHandler(@NonNull T reference) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(reference);
    }

    public T getReference() {
        return mReference.get();
    }

    /** Lets the owner go: later messages are dropped. */
    public void detachReference() {
        mReference.clear();
    }

    @Override
    public final void handleMessage(Message msg) {
        T reference = mReference.get();
        if (reference != null) {
            handleMessageSticky(reference, msg);
        }
    }

    /** Handles a message while the owner lives; by default hands it to dispatchMessage. */
    protected void handleMessageSticky(@NonNull T reference, @NonNull Message msg) {
        dispatchMessage(reference, msg);
    }

    protected void dispatchMessage(@NonNull T reference, @NonNull Message msg) {
    }
}
