/*
 * Pause callback for the player controller; onPause is empty, so pausing causes no extra action on
 * the activity.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.PauseListener;

class PerfectHolidayControllerListener implements PauseListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onPause() {
    }

    PerfectHolidayControllerListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
