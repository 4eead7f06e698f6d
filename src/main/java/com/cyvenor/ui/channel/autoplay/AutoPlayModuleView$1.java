/*
 * Forwards the player's prepared callback to the outer view's notice controller as an AD_PREPARED
 * event with an empty payload, and does nothing when no controller is set.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class AutoPlayModuleView$1 implements PlayerListener.OnPreparedListener {
    final AutoPlayModuleView this$0;

    AutoPlayModuleView$1(AutoPlayModuleView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPrepared() {
        if (this.this$0.noticeController != null) {
            this.this$0.noticeController.onNoticeEvent(NoticeControlEvent.AD_PREPARED, "");
        }
    }
}
