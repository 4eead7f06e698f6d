package com.sollalix.zhuishushenqi.httputils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the plug-in's background requests (startup, offline books) off the main thread.
 */
public final class HttpExecutor {
    private static final HttpExecutor INSTANCE = new HttpExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
