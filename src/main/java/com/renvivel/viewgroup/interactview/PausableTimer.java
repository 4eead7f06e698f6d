package com.renvivel.viewgroup.interactview;

import android.os.Handler;
import android.os.Looper;

/**
 * A timer of a layer view that can be paused and goes on with the time it had left (the views
 * time themselves by the TaskPollingManager now; only cancel is still called).
 */
public class PausableTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
