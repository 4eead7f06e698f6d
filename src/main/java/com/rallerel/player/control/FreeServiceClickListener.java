/*
 * Asks the dispatcher to show the free-service dialog on tap, doing nothing when the no-network
 * check returns true.
 */
package com.rallerel.player.control;

import android.view.View;

class FreeServiceClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    FreeServiceClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        if (controlLayer.noNetToast()) {
            return;
        }
        controlLayer.mMsgDispatch.msgShowFreeServiceDialog();
    }
}
