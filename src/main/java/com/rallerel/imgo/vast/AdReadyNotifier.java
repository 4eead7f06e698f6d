/*
 * Runnable that hands one ready ad's Tracking to the player's listener through onAdLoaded, and
 * skips delivery when the listener is null.
 */
package com.rallerel.imgo.vast;

import android.util.Log;

import com.rallerel.imgo.vast.model.Tracking;

class AdReadyNotifier implements Runnable {
    final Tracking ad;
    final VastPlayer requester;

    AdReadyNotifier(VastPlayer vastPlayer, Tracking ad) {
        this.requester = vastPlayer;
        this.ad = ad;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, not when it is built.
        if (this.requester.listener != null) {
            Log.d("jdoe", "OK : " + this.ad.type);
            this.requester.listener.onAdLoaded(this.ad);
        }
    }
}
