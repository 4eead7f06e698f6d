/*
 * Sends an AD_PLAY_END event with an empty payload to the outer view's notice controller when the
 * player reports completion; both completion arguments are ignored, and nothing happens without a
 * controller.
 */
package com.cyvenor.ui.channel.autoplay;

import com.rallerel.player.interfaces.PlayerListener;
import com.teltenix.ads.api.NoticeControlEvent;

class AutoPlayModuleView$12 implements PlayerListener.OnCompletionListener {
    final AutoPlayModuleView this$0;

    AutoPlayModuleView$12(AutoPlayModuleView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCompletion(int uuid, int currentSession) {
        if (this.this$0.noticeController != null) {
            this.this$0.noticeController.onNoticeEvent(NoticeControlEvent.AD_PLAY_END, "");
        }
    }
}
