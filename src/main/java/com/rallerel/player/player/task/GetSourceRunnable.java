/*
 * Runnable that re-runs the owning task's getSource; AdsEventListener posts it to the ad container
 * after a completed ad closes.
 */
package com.rallerel.player.player.task;

class GetSourceRunnable implements Runnable {
    final AdsEventListener adsListener;

    GetSourceRunnable(AdsEventListener adsListener) {
        this.adsListener = adsListener;
    }

    @Override
    public void run() {
        adsListener.playerSourceTask.getSource();
    }
}
