/*
 * On any player error the layer skips ahead first and then, if reporting is enabled, sends an
 * error play event.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.UmengAnalytics;

class VipRecommendLayer$8 implements PlayerListener.OnErrorListener {
    final VipRecommendLayer outer;

    VipRecommendLayer$8(VipRecommendLayer this$0) {
        this.outer = this$0;
    }

    @Override
    public boolean onError(int what, int extra) {
        this.outer.skipToNextProcess();
        if (this.outer.canReport) {
            UmengAnalytics.PlayableRatio.reportEvent("VOD-VIP-VV", "error-3");
        }
        // Returns false for every error code.
        return false;
    }
}
