/*
 * Runnable that hands one parsed VastModel to the player's listener through onInfoLoaded when run,
 * and does nothing if that listener is null at that moment.
 */
package com.rallerel.imgo.vast;

import com.rallerel.imgo.vast.model.VastModel;

class AdInfoNotifier implements Runnable {
    final VastModel info;
    final VastPlayer requester;

    AdInfoNotifier(VastPlayer vastPlayer, VastModel info) {
        this.requester = vastPlayer;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.requester.listener != null) {
            this.requester.listener.onInfoLoaded(this.info);
        }
    }
}
