package com.ap.android.trunk.sdk.core.utils.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the com.ap ad SDK's thread pool (the SDK's core is not bundled): one pool of background threads. */
public class APThreadPool {

    private static final APThreadPool INSTANCE = new APThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static APThreadPool getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutorService() {
        return executor;
    }

    public void exec(Runnable task) {
        executor.execute(task);
    }
}
