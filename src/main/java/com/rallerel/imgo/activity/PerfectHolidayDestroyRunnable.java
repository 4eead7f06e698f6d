/*
 * Destroys the activity's web view and clears the field, so running it again, or after the view is
 * gone, does nothing.
 */
package com.rallerel.imgo.activity;

class PerfectHolidayDestroyRunnable implements Runnable {
    final LivePerfectHolidayActivity activity;

    @Override
    public void run() {
        if (activity.webView != null) {
            activity.webView.destroy();
            activity.webView = null;
        }
    }

    PerfectHolidayDestroyRunnable(LivePerfectHolidayActivity activity) {
        this.activity = activity;
    }
}
