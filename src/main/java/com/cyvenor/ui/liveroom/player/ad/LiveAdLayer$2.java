/*
 * Runnable that tells the ads loader about an orientation value: 90 or 270 sends FULLSCREEN and
 * any other value sends HARLFSCREEN. In both cases the layer's video size is refreshed from the
 * player first.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.teltenix.ads.api.NoticeControlEvent;

class LiveAdLayer$2 implements Runnable {

    final LiveAdLayer layer;
    final int orientation;

    LiveAdLayer$2(LiveAdLayer layer, int orientation) {
        this.layer = layer;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        // When adsLoader is null neither branch runs, so the video size is also left unchanged.
        if (orientation != 90 && orientation != 270) {
            if (layer.adsLoader != null) {
                layer.setVideoSize(layer.player.getVideoHeight(), layer.player.getVideoWidth());
                layer.adsLoader.noticeControl(NoticeControlEvent.HARLFSCREEN, "");
            }
        } else if (layer.adsLoader != null) {
            layer.setVideoSize(layer.player.getVideoHeight(), layer.player.getVideoWidth());
            layer.adsLoader.noticeControl(NoticeControlEvent.FULLSCREEN, "");
        }
    }

}
