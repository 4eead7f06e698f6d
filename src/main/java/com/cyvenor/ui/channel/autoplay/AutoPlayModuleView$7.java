/*
 * Forwards player errors to the ad loader as an AD_PLAY_ERROR control event that carries both
 * error codes.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class AutoPlayModuleView$7 implements PlayerListener.OnErrorListener {
    final AutoPlayModuleView view;

    AutoPlayModuleView$7(AutoPlayModuleView view) {
        this.view = view;
    }

    @Override
    public boolean onError(int what, int extra) {
        if (view.mAdLoader != null) {
            // For what=1 and extra=-4 the message is "errmsg what=1extra=-4", with no space before
            // extra.
            view.mAdLoader.notifyControlEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + what + "extra=" + extra);
        }
        return false;
    }
}
