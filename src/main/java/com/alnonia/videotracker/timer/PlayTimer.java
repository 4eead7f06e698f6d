/*
 * Counts elapsed play time in milliseconds by adding 100 on each run of a java.util.Timer task,
 * which fires every 100 ms between start and stop. The total is an estimate that depends on timer
 * scheduling. reset clears it without stopping the timer.
 */
package com.alnonia.videotracker.timer;

import java.util.Timer;
import java.util.TimerTask;

public class PlayTimer {
    private double elapsed = 0.0;
    
    private Timer timer = null;
    private TimerTask task;
    
    public PlayTimer() {
        this.elapsed = 0.0;
    }

    final void tick() {
        elapsed += 100.0;
    }
    
    /**
     * Call stop before calling start again; otherwise the earlier timer keeps running and adds its
     * own ticks.
     */
    public void start() {
        this.timer = new Timer();
        this.task = new TickTask(this);
        timer.schedule(this.task, 0, 100);
    }
    
    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.task != null) {
            this.task.cancel();
            this.task = null;
        }
    }
    
    public void reset() {
        this.elapsed = 0.0;
    }

    public double getElapsed() {
        return this.elapsed;
    }
}
