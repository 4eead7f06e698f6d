/*
 * Starts playback on the given ImgoPlayer as soon as it reports it is prepared; the layer
 * reference is stored but not used here.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;

class VipRecommendLayer$5 implements PlayerListener.OnPreparedListener {
    final ImgoPlayer player;
    final VipRecommendLayer outer;

    VipRecommendLayer$5(VipRecommendLayer this$0, ImgoPlayer imgoPlayer) {
        this.outer = this$0;
        this.player = imgoPlayer;
    }

    @Override
    public void onPrepared() {
        this.player.play();
    }
}
