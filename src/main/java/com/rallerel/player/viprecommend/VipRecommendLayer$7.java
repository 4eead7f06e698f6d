/*
 * When the recommended video plays to the end, the layer skips to its next step; what and extra
 * are ignored.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.interfaces.PlayerListener;

class VipRecommendLayer$7 implements PlayerListener.OnCompletionListener {
    final VipRecommendLayer outer;

    VipRecommendLayer$7(VipRecommendLayer this$0) {
        this.outer = this$0;
    }

    @Override
    public void onCompletion(int what, int extra) {
        this.outer.skipToNextProcess();
    }
}
