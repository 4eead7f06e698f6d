/*
 * Prepared listener for the ad player: when an ads loader exists it is sent AD_PREPARED with an
 * empty message; otherwise the event is dropped.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class LiveAdLayer$5 implements PlayerListener.OnPreparedListener {
    final LiveAdLayer layer;

    LiveAdLayer$5(LiveAdLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onPrepared() {
        if (layer.adsLoader != null) {
            layer.adsLoader.noticeControl(NoticeControlEvent.AD_PREPARED, "");
        }
    }
}
