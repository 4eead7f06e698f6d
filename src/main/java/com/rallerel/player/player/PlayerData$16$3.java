/*
 * Handler for the single player_iknow button of the generic business-error dialog in
 * PlayerData$16.failed; it only dismisses that dialog.
 */
package com.rallerel.player.player;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;

    class PlayerData$16$3 implements View.OnClickListener {
        final PlayerData$16 this$1;
        final CommonAlertDialog errDialog;

        PlayerData$16$3(PlayerData$16 callback, CommonAlertDialog errDialog) {
            this.this$1 = callback;
            this.errDialog = errDialog;
        }

        public void onClick(View view) {
            this.errDialog.dismiss();
        }
}
