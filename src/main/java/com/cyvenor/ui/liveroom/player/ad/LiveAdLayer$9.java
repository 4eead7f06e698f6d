/*
 * Completion listener that sends AD_PLAY_END to the ads loader when one exists, ignoring the what
 * and extra codes.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class LiveAdLayer$9 implements PlayerListener.OnCompletionListener {
    final LiveAdLayer layer;

    LiveAdLayer$9(LiveAdLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onCompletion(int what, int extra) {
        if (layer.adsLoader != null) {
            layer.adsLoader.noticeControl(NoticeControlEvent.AD_PLAY_END, "");
        }
    }
}
