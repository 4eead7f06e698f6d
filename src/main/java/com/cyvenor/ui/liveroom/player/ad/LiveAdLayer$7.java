/*
 * Start listener for the ad player: when an ads loader exists it is sent AD_ONRESUME with an empty
 * message; otherwise the event is dropped.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class LiveAdLayer$7 implements PlayerListener.OnStartListener {
    final LiveAdLayer layer;

    LiveAdLayer$7(LiveAdLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onStart() {
        if (layer.adsLoader != null) {
            layer.adsLoader.noticeControl(NoticeControlEvent.AD_ONRESUME, "");
        }
    }
}
