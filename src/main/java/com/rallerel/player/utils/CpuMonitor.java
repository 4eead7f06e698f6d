package com.rallerel.player.utils;

import android.os.Process;
import android.os.SystemClock;

/**
 * CPU share of this process while the player plays, in percent of all cores. Each reading covers
 * the time since the previous one (or since resume()); while paused or stopped it reads -1.
 */
public class CpuMonitor {
    private boolean mRunning;
    private long mLastCpuMs;
    private long mLastWallMs;

    public synchronized void resume() {
        mRunning = true;
        mLastCpuMs = Process.getElapsedCpuTime();
        mLastWallMs = SystemClock.elapsedRealtime();
    }

    public synchronized void pause() {
        mRunning = false;
    }

    public synchronized void stop() {
        mRunning = false;
        mLastCpuMs = 0;
        mLastWallMs = 0;
    }

    public synchronized float getCpuUsageRate() {
        if (!mRunning) {
            return -1f;
        }
        long cpu = Process.getElapsedCpuTime();
        long wall = SystemClock.elapsedRealtime();
        long wallSpan = wall - mLastWallMs;
        long cpuSpan = cpu - mLastCpuMs;
        mLastCpuMs = cpu;
        mLastWallMs = wall;
        if (wallSpan <= 0) {
            return -1f;
        }
        int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
        return Math.min(100f, cpuSpan * 100f / wallSpan / cores);
    }
}
