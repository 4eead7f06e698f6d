package com.cyvenor.data.aphone.core.task;

import com.cyvenor.data.aphone.core.report.DelayedReporter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Once per process, a while after the network is up, sends the reports that earlier runs kept
 * (DelayedReporter).
 */
public class ReportScheduler {

    private static final long DELAY_SECONDS = 10;
    private static final ReportScheduler INSTANCE = new ReportScheduler();

    private boolean started;

    public static ReportScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                DelayedReporter.getInstance(null).report();
            }
        }, DELAY_SECONDS, TimeUnit.SECONDS);
        executor.shutdown();
    }
}
