/*
 * Collects a runtime health snapshot: live thread count, free Java heap and free native heap, both
 * heaps in KB. reportAppMemoryData gathers the three figures through the private helpers, reports
 * each as an analytics event value and then logs them. Any Throwable is caught and printed there.
 * The class is a singleton reached through getInstance.
 */
package com.cyvenor.common.utils;

import android.os.Debug;

import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * app 运行时健康检查
 */

public class HealthExamHelper {
    private final static String TAG = "HealthExamHelper";

    private static final HealthExamHelper INSTANCE = new HealthExamHelper();

    private HealthExamHelper() {

    }

    public static HealthExamHelper getInstance() {
        return INSTANCE;
    }

    @WithTryCatchRuntime
    public void reportAppMemoryData() {
        try {
            int currentThreads = getCurrentThreads();
            int javaFreeMemory = getJavaFreeMemory();
            int nativeHeapFreeSize = getNativeHeapFreeSize();

            UmengAnalytics.App.reportEventValue("Device-Thread-Num", currentThreads);
            UmengAnalytics.App.reportEventValue("Free-Mem-Java", javaFreeMemory);
            UmengAnalytics.App.reportEventValue("Free-Mem-Native", nativeHeapFreeSize);

            LogUtil.d(TAG, "当前线程数:" + currentThreads);
            LogUtil.d(TAG, "当前java内存的余量:" + javaFreeMemory + "KB");
            LogUtil.d(TAG, "当前native内存的余量:" + nativeHeapFreeSize + "KB");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private int getNativeHeapFreeSize() {
        // Bytes are divided by 1024 to give KB, so 3145728 bytes is reported as 3072.
        return (int) (Debug.getNativeHeapFreeSize() / 1024);
    }

    @WithTryCatchRuntime
    private int getJavaFreeMemory() {
        // freeMemory counts free space within the heap already allocated, not up to the heap's
        // limit.
        return (int) (Runtime.getRuntime().freeMemory() / 1024);
    }

    @WithTryCatchRuntime
    private int getCurrentThreads() {
        Thread[] threads;
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        ThreadGroup topGroup = group;

        /* 遍历线程组树，获取根线程组 */
        while (group != null) {
            topGroup = group;
            group = group.getParent();
        }
        /* 激活的线程数加倍 */
        int activeCount = topGroup.activeCount()*2;
        threads = new Thread[activeCount];
        int n = topGroup.enumerate(threads);

        /* 获取根线程组的所有线程 */
        Thread[] tmpThreads  = new Thread[n];
        // The copy trims the unused slots, so the returned length equals n, the number of threads
        // enumerated.
        System.arraycopy(threads, 0, tmpThreads, 0, n);
        threads  = tmpThreads;

        return threads.length;
    }

}
