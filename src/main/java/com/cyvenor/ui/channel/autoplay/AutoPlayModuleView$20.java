/*
 * When the player reports an info event with what equal to 900 and an ad loader exists,
 * AD_PLAY_FIRST_FRAME is sent to it. extra is ignored, and the method always returns false.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.interfaces.PlayerListener.OnInfoListener;
import com.teltenix.ads.api.NoticeControlEvent;

class AutoPlayModuleView$20 implements OnInfoListener {
    final AutoPlayModuleView view;

    AutoPlayModuleView$20(AutoPlayModuleView autoPlayModuleView) {
        this.view = autoPlayModuleView;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        if (what == 900 && this.view.mAdLoader != null) {
            this.view.mAdLoader.notifyControlEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
        }
        return false;
    }
}
