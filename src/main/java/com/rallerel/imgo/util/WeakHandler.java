package com.rallerel.imgo.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its host weakly: messages that arrive after the host is gone
 * are dropped, so pending messages do not keep a closed screen or view alive.
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> mHost;

    public WeakHandler(T host) {
        super(Looper.getMainLooper());
        mHost = new WeakReference<>(host);
    }

    @Override
    public final void handleMessage(Message msg) {
        T host = mHost.get();
        if (host != null) {
            handleMessageSticky(host, msg);
        }
    }

    /** Handles a message while the host is still alive. */
    protected abstract void handleMessageSticky(@NonNull T host, @NonNull Message msg);
}
