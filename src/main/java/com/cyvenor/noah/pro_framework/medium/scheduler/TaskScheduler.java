package com.cyvenor.noah.pro_framework.medium.scheduler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the short-video app's deferred tasks on the main thread, a given number of seconds later.
 */
public class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(int delaySeconds, Runnable task) {
        handler.postDelayed(task, delaySeconds * 1000L);
    }
}
