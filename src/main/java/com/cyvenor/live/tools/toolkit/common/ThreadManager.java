package com.cyvenor.live.tools.toolkit.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a shared background pool, or posts it to the main thread.
 */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public void newCall(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public void postOnUIHandler(Runnable runnable) {
        mUIHandler.post(runnable);
    }

    public void postOnUIHandlerDelayed(Runnable runnable, long delayMillis) {
        mUIHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when already on the main thread, else posts it there.
     */
    public void executeOnUIHandler(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUIHandler.post(runnable);
        }
    }
}
