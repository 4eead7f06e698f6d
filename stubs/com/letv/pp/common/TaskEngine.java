// Stand-in for the LeCloud CDE SDK's TaskEngine (com.letv.pp.common, not served): runs its tasks one
// after another on a background thread.
package com.letv.pp.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskEngine {

    private static final TaskEngine INSTANCE = new TaskEngine();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskEngine getInstance() {
        return INSTANCE;
    }

    public void submit(SilentTask task) {
        executor.submit(task);
    }
}
