package com.cyvenor.noah.toolslib.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the short-video screens' delayed work on the main thread.
 */
public final class DelayedTaskRunner {
    private static final DelayedTaskRunner INSTANCE = new DelayedTaskRunner();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DelayedTaskRunner() {
    }

    public static DelayedTaskRunner getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return handler.postDelayed(task, delayMillis);
    }
}
