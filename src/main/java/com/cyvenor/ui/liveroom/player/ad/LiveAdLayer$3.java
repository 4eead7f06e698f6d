/*
 * Buffering listener that writes the reported speed text into the given TextView and does nothing
 * when no view was supplied.
 */
package com.cyvenor.ui.liveroom.player.ad;

import android.widget.TextView;

import com.rallerel.player.widget.ImgoPlayer;

class LiveAdLayer$3 implements ImgoPlayer.OnBufferingListener {
    final LiveAdLayer layer;
    final TextView bufferingView;

    LiveAdLayer$3(LiveAdLayer layer, TextView bufferingView) {
        this.layer = layer;
        this.bufferingView = bufferingView;
    }

    @Override
    public void onBuffering(String speed) {
        if (bufferingView != null) {
            bufferingView.setText(speed);
        }
    }
}
