/*
 * Handles the credits-task response for the interactive player fragment. When data is present it
 * shows a credits toast and reports the event, then either schedules or cancels a delayed fragment
 * message depending on the returned status and duration.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.reporter.ReportManager;

class InteractPlayerFragment$11 extends ImgoHttpCallBack<CreditsTaskToastEntity> {
    final /* synthetic */ InteractPlayerFragment fragment;

    InteractPlayerFragment$11(InteractPlayerFragment this$0) {
        this.fragment = this$0;
    }

    @Override
    public void success(CreditsTaskToastEntity baseBean) {
        if (baseBean != null && baseBean.data != null) {
            CreditsToastManager.getInstance().showToast(this.fragment.mActivity, baseBean, 2, "v_play");
            ReportManager.getInstance().reportCv("c_successtasktoast", "v_play", null);
            // A non-zero status or a non-positive duration cancels any pending message with that
            // id instead of scheduling a new one.
            if (baseBean.data.status != 0 || baseBean.data.duration <= 0) {
                this.fragment.removeMessages(4660);
                return;
            }
            // duration is in seconds and is widened to long before multiplying, so 30 becomes
            // 30000 ms without int overflow.
            this.fragment.sendMessageDelayed(4660, ((long) baseBean.data.duration) * 1000);
        }
    }

    @Override
    public void previewCache(CreditsTaskToastEntity cacheData) {
    }
}
