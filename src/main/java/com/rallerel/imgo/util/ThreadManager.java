package com.rallerel.imgo.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's thread pools, one per kind of work so that slow work of one kind does not hold up
 * another, and the main-thread handler.
 */
public class ThreadManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger LIVE_ACTIVITIES = new AtomicInteger();

    private static ExecutorService sCommon;
    private static ExecutorService sNetwork;
    private static ExecutorService sVod;
    private static ExecutorService sSdk;
    private static ExecutorService sStatistics;
    private static ExecutorService sUnimportant;

    private static ThreadFactory factory(final String name, final int priority) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setPriority(priority);
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static synchronized ExecutorService getCommonExecutorService() {
        if (sCommon == null) {
            sCommon = Executors.newCachedThreadPool(factory("imgo-common", Thread.NORM_PRIORITY));
        }
        return sCommon;
    }

    public static synchronized ExecutorService getNetWorkExecutorService() {
        if (sNetwork == null) {
            sNetwork = Executors.newFixedThreadPool(4, factory("imgo-net", Thread.NORM_PRIORITY));
        }
        return sNetwork;
    }

    public static synchronized ExecutorService getSystemExecutorServiceForVod() {
        if (sVod == null) {
            sVod = Executors.newFixedThreadPool(3, factory("imgo-vod", Thread.NORM_PRIORITY));
        }
        return sVod;
    }

    public static synchronized ExecutorService getSdkExecutorService() {
        if (sSdk == null) {
            sSdk = Executors.newFixedThreadPool(2, factory("imgo-sdk", Thread.NORM_PRIORITY));
        }
        return sSdk;
    }

    public static synchronized ExecutorService getStatisticsThreadPool() {
        if (sStatistics == null) {
            sStatistics = Executors.newSingleThreadExecutor(factory("imgo-statistics", Thread.MIN_PRIORITY));
        }
        return sStatistics;
    }

    public static synchronized ExecutorService getUnimportantService() {
        if (sUnimportant == null) {
            sUnimportant = Executors.newSingleThreadExecutor(factory("imgo-idle", Thread.MIN_PRIORITY));
        }
        return sUnimportant;
    }

    /** Runs the task on the common pool. */
    public static void execute(Runnable task) {
        getCommonExecutorService().execute(task);
    }

    /** Runs the report task on the statistics thread, one after another. */
    public static void executeStatistics(Runnable task) {
        getStatisticsThreadPool().execute(task);
    }

    /** Runs the task on the main thread, after what is already queued there. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void post(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static boolean checkMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Counts a created activity. */
    public static void create(Activity activity) {
        LIVE_ACTIVITIES.incrementAndGet();
    }

    /** Counts a destroyed activity; when none is left, the main-thread posts still queued are dropped. */
    public static void destroy(Activity activity) {
        if (LIVE_ACTIVITIES.decrementAndGet() <= 0) {
            LIVE_ACTIVITIES.set(0);
            MAIN.removeCallbacksAndMessages(null);
        }
    }
}
