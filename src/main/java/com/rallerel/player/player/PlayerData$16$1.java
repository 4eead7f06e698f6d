/*
 * Cancel button handler for the ticket-shortage dialog built in PlayerData$16.failed; it only
 * dismisses that dialog.
 */
package com.rallerel.player.player;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

    class PlayerData$16$1 implements View.OnClickListener {
        final PlayerData$16 this$1;
        final CommonAlertDialog dialog;

        PlayerData$16$1(PlayerData$16 callback, CommonAlertDialog dialog) {
            this.this$1 = callback;
            this.dialog = dialog;
        }

        public void onClick(View view) {
            this.dialog.dismiss();
        }
}
