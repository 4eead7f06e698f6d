/*
 * Runnable that sets SearchDetailActivity's loading flag back to false each time it runs.
 */
package com.rallerel.imgo.activity;

class ClearBusyFlagRunnable implements Runnable {
    final SearchDetailActivity activity;

    ClearBusyFlagRunnable(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loading = false;
    }
}
