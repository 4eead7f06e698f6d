package com.renvivel.mgutil;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls its listeners on the main thread every interval while polling, for the ad players'
 * progress, countdowns and quartile reports.
 */
public class TaskPollingManager {

    public interface TickListener {
        default void onTick() {
        }
    }

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TickListener> listeners = new ArrayList<>();
    private boolean polling;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            for (TickListener listener : new ArrayList<>(listeners)) {
                listener.onTick();
            }
            if (polling) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public TaskPollingManager(long intervalMillis) {
        this.interval = Math.max(1, intervalMillis);
    }

    /** Makes listener the only one. */
    public void setTickListener(TickListener listener) {
        listeners.clear();
        addTickListener(listener);
    }

    public void addTickListener(TickListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTickListener(TickListener listener) {
        listeners.remove(listener);
    }

    public void startPolling() {
        if (!polling) {
            polling = true;
            handler.postDelayed(tick, interval);
        }
    }

    // The names under which the ad managers and the corner view call the same three jobs.
    public void start() { startPolling(); }
    public void register(TickListener listener) { addTickListener(listener); }
    public void unregister(TickListener listener) { removeTickListener(listener); }

    public boolean isPolling() {
        return polling;
    }

    public void cancel() {
        polling = false;
        handler.removeCallbacks(tick);
    }

    public void destory() {
        cancel();
        listeners.clear();
    }
}
