/*
 * Start callback for the player controller; onStart is empty, so starting playback triggers
 * nothing here.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.StartListener;

class PerfectHolidayEmptyControllerListener implements StartListener {
    final LivePerfectHolidayActivity activity;

    @Override
    public void onStart() {
    }

    PerfectHolidayEmptyControllerListener(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
