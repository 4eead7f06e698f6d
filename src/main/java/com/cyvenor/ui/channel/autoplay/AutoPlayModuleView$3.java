/*
 * Tells the ad loader the content paused by sending AD_ONPAUSE with an empty string; nothing is
 * sent when the view has no ad loader.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.interfaces.PlayerListener.OnPauseListener;
import com.teltenix.ads.api.NoticeControlEvent;

class AutoPlayModuleView$3 implements OnPauseListener {
    final AutoPlayModuleView view;

    AutoPlayModuleView$3(AutoPlayModuleView autoPlayModuleView) {
        this.view = autoPlayModuleView;
    }

    @Override
    public void onPause() {
        if (this.view.mAdLoader != null) {
            this.view.mAdLoader.notifyControlEvent(NoticeControlEvent.AD_ONPAUSE, "");
        }
    }
}
