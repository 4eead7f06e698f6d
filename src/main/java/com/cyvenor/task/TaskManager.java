package com.cyvenor.task;

import com.cyvenor.task.http.HttpConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs the requests of its starters, on its executor, or on the caller's thread when it is
 * synchronous, and keeps them so that they can be cancelled.
 */
public class TaskManager {

    private static ExecutorService sDefaultExecutor;

    private final Executor mExecutor;
    private final boolean mSync;
    private final List<HttpRequest> mRequests = new ArrayList<>();

    public TaskManager() {
        this(null, false);
    }

    public TaskManager(boolean sync) {
        this(null, sync);
    }

    public TaskManager(Executor executor, boolean sync) {
        Executor shared = HttpConnector.executor();
        mExecutor = executor != null ? executor : shared != null ? shared : defaultExecutor();
        mSync = sync;
    }

    private static synchronized Executor defaultExecutor() {
        if (sDefaultExecutor == null) {
            sDefaultExecutor = Executors.newFixedThreadPool(4);
        }
        return sDefaultExecutor;
    }

    public boolean isSync() {
        return mSync;
    }

    void execute(final HttpRequest request, Runnable work) {
        synchronized (mRequests) {
            mRequests.add(request);
        }
        FutureTask<Void> task = new FutureTask<>(work, null);
        request.setFuture(task);
        if (mSync) {
            task.run();
        } else {
            mExecutor.execute(task);
        }
    }

    void finished(HttpRequest request) {
        request.setFinished();
        synchronized (mRequests) {
            mRequests.remove(request);
        }
    }

    /**
     * Cancels the given request, or every running request when it is null.
     */
    public void cancel(HttpRequest request) {
        List<HttpRequest> targets = new ArrayList<>();
        synchronized (mRequests) {
            if (request == null) {
                targets.addAll(mRequests);
                mRequests.clear();
            } else {
                mRequests.remove(request);
                targets.add(request);
            }
        }
        for (HttpRequest target : targets) {
            target.cancel();
        }
    }
}
