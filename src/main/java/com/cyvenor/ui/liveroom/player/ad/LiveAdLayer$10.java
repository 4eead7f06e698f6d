/*
 * Info listener for the ad player that forwards code 900 to the ads loader as AD_PLAY_FIRST_FRAME
 * when a loader exists; other codes are ignored and false is always returned.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class LiveAdLayer$10 implements PlayerListener.OnInfoListener {
    final LiveAdLayer layer;

    LiveAdLayer$10(LiveAdLayer layer) {
        this.layer = layer;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        switch (what) {
            // first frame of the ad rendered
            case 900:
                if (layer.adsLoader != null) {
                    layer.adsLoader.noticeControl(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
                }
                break;
            default:
                break;
        }
        return false;
    }
}
