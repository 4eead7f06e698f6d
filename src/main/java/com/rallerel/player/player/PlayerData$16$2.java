/*
 * Right-button handler for the dialog shown after a code 10008 purchase failure. It closes the
 * dialog and starts a VIPOnly payment with the action and justlook flag kept by the enclosing
 * callback.
 */
package com.rallerel.player.player;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.mpdt.statistics.vip.MppEvent;

    class PlayerData$16$2 implements View.OnClickListener {
        final PlayerData$16 this$1;
        final CommonAlertDialog dialog;

        PlayerData$16$2(PlayerData$16 callback, CommonAlertDialog dialog) {
            this.this$1 = callback;
            this.dialog = dialog;
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            MppEvent.setAct_clocation("1");
            this.this$1.playerData.gotoPay("VIPOnly", -1, this.this$1.action, this.this$1.justlook);
            // Reporting is skipped when no report proxy is set; gotoPay has already been called by
            // then.
            if (this.this$1.playerData.mVodReportProxy != null) {
                this.this$1.playerData.mVodReportProxy.buyEnterClick(10001, "I", true);
            }
        }
}
