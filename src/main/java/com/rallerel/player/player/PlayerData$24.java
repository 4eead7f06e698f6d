/*
 * Handles the credits toast request result. A valid response shows the toast on the player's
 * activity and reports it, then schedules or cancels the credits toast message on PlayerData's
 * handler.
 */
package com.rallerel.player.player;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.reporter.ReportManager;

class PlayerData$24
        extends ImgoHttpCallBack<CreditsTaskToastEntity>
{
    final PlayerData playerData;

    PlayerData$24(PlayerData playerData) {
        this.playerData = playerData;
    }

    public void previewCache(CreditsTaskToastEntity entity) {}

    public void success(CreditsTaskToastEntity entity) {
        // A null entity or null data only logs an error, so no toast is shown and any message
        // already queued is left in place.
        if ((entity == null) || (entity.data == null)) {
            MLog.e("0", "PlayerData", "requestCreditsToast() resultData == null ");
            return;
        }
        CreditsToastManager.getInstance().showToast(this.playerData.mActivity.get(), entity, 2, "v_play");
        // The report is sent after showToast, whatever the status checked below.
        ReportManager.getInstance().reportCv("c_successtasktoast", "v_play", null);
        // Status 0 with a positive duration schedules MSG_CREDITS_TOAST after that many seconds,
        // so 5 becomes 5000 ms; 1000L keeps the product a long. Otherwise any pending one is
        // removed.
        if ((entity.data.status == 0) && (entity.data.duration > 0)) {
            this.playerData.mHandler.sendEmptyMessageDelayed(PlayerData.MSG_CREDITS_TOAST, entity.data.duration * 1000L);
            return;
        }
        this.playerData.mHandler.removeMessages(PlayerData.MSG_CREDITS_TOAST);
    }
}
