/*
 * Pause listener for the ad player: when an ads loader exists it is sent AD_ONPAUSE with an empty
 * message; otherwise the event is dropped.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class LiveAdLayer$6 implements PlayerListener.OnPauseListener {
    final LiveAdLayer layer;

    LiveAdLayer$6(LiveAdLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPause() {
        if (layer.adsLoader != null) {
            layer.adsLoader.noticeControl(NoticeControlEvent.AD_ONPAUSE, "");
        }
    }
}
