/*
 * Forwards the player's start event to the ad loader as an AD_ONRESUME control event with an empty
 * message.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class AutoPlayModuleView$6 implements PlayerListener.OnStartListener {
    final AutoPlayModuleView view;

    AutoPlayModuleView$6(AutoPlayModuleView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // No event is sent while the view holds no ad loader.
        if (view.mAdLoader != null) {
            view.mAdLoader.notifyControlEvent(NoticeControlEvent.AD_ONRESUME, "");
        }
    }
}
