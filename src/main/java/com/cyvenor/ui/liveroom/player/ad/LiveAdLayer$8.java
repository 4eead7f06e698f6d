/*
 * Error listener that reports player errors to the ads loader as AD_PLAY_ERROR, when a loader
 * exists, and always returns false.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class LiveAdLayer$8 implements PlayerListener.OnErrorListener {
    final LiveAdLayer layer;

    LiveAdLayer$8(LiveAdLayer layer) {
        this.layer = layer;
    }

    @Override
    public boolean onError(int what, int extra) {
        if (layer.adsLoader != null) {
            // The message joins both codes without a separator before extra, e.g. what=1 and
            // extra=-4 give "errmsg what=1extra=-4".
            layer.adsLoader.noticeControl(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + what + "extra=" + extra);
        }
        return false;
    }
}
