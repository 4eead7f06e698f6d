package com.renvivel.viewgroup.interactview;

/**
 * The timer type of a layer view's timer field (InteractLifeRelativeLayout). Nothing starts such a
 * timer: the views time themselves by the TaskPollingManager; only cancel is called, and it has
 * nothing to stop.
 */
public class PausableTimer {
    public void cancel() {
    }
}
