/*
 * Runnable that asks SearchDetailActivity to rebuild its history view each time it runs.
 */
package com.rallerel.imgo.activity;

class ReloadRunnable implements Runnable {
    final SearchDetailActivity activity;

    ReloadRunnable(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHistoryView();
    }
}
