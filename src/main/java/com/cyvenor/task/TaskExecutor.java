package com.cyvenor.task;

import java.util.concurrent.Executor;

/**
 * The task manager under the name that older callers use: runs requests on the given executor.
 */
public class TaskExecutor extends TaskManager {

    public TaskExecutor(Executor executor, boolean sync) {
        super(executor, sync);
    }
}
