/*
 * A click listener that reports a buy-entry click when a report proxy exists, sets the MppEvent
 * click location, and then opens the VIP-only pay flow with a definition value of -1.
 */
package com.rallerel.player.player;

import android.view.View;

import com.rallerel.mpdt.statistics.vip.MppEvent;

class PlayerData$36 implements View.OnClickListener {
    final PlayerData this$0;

    PlayerData$36(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        if (this.this$0.mVodReportProxy != null) {
            this.this$0.mVodReportProxy.buyEnterClick(10001, "I", true);
        }
        MppEvent.setAct_clocation("20313");
        this.this$0.gotoPay("VIPOnly", -1, null, false);
    }
}
