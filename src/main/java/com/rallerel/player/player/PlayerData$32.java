/*
 * A click listener for the VIP-only definition offer. It reports a buy-entry click when a report
 * proxy exists and sets the MppEvent click location. It then opens the pay flow with the
 * definition of the captured entity.
 */
package com.rallerel.player.player;

import android.view.View;

import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.bean.PlayerSourceRouterEntity;

class PlayerData$32 implements View.OnClickListener {
    final PlayerData this$0;
    final PlayerSourceRouterEntity val$entity;

    PlayerData$32(PlayerData this$0, PlayerSourceRouterEntity playerSourceRouterEntity) {
        this.this$0 = this$0;
        this.val$entity = playerSourceRouterEntity;
    }

    @Override
    public void onClick(View v) {
        if (this.this$0.mVodReportProxy != null) {
            this.this$0.mVodReportProxy.buyEnterClick(10001, "I", true);
        }
        MppEvent.setAct_clocation("21082");
        this.this$0.gotoPay("VIPOnly", this.val$entity.definition, null, false);
    }
}
