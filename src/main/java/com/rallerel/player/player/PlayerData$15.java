/*
 * Click handler for the ticket dialog's confirm button: it closes the dialog, buys a ticket with
 * the captured action and justlook flag, then reports the click.
 */
package com.rallerel.player.player;

import android.view.View;

import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.widget.VipTicketDialog;

class PlayerData$15
        implements View.OnClickListener
{
    final PlayerData playerData;
    final VipTicketDialog dialog;
    final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action;
    final boolean justlook;

    PlayerData$15(PlayerData playerData, VipTicketDialog dialog, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justlook) {
        this.playerData = playerData;
        this.dialog = dialog;
        this.action = action;
        this.justlook = justlook;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        this.playerData.buyTicket(this.action, this.justlook);
        // The report proxy can be null, so the click is reported only when one is set; the
        // purchase goes ahead either way.
        if (this.playerData.mVodReportProxy != null) {
            this.playerData.mVodReportProxy.consumeFilmTicketClick("I");
        }
    }
}
