/*
 * Forwards a DLNA tap to the message dispatcher, unless the no-network check shows a toast and
 * stops it.
 */
package com.rallerel.player.control;

import android.view.View;

class DlnaClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    DlnaClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        if (controlLayer.noNetToast()) {
            return;
        }
        controlLayer.mMsgDispatch.msgClickDLNA();
    }
}
