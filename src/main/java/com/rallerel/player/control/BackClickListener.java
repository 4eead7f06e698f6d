/*
 * Handles taps on the player's back control. It first clears the ad-show flag on the shared
 * credits toast manager. It then either hands the back action to the message dispatcher or exits
 * the player center, depending on the screen and window state.
 */
package com.rallerel.player.control;

import android.view.View;

import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.widget.CreditsToastManager;

class BackClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    BackClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        // This runs before either branch, so every back tap clears the ad flag.
        CreditsToastManager.getInstance().setAdShow(false);
        // DLNA还是要触发一回onBack
        if (controlLayer.mControlData.isDLNAing || controlLayer.mControlData.isFullScreen ||
                (PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) ||
                MultiWindowManager.getInstance().isInMultiWindowMode()) {
            // DLNA, fullscreen, PORTRAIT_FULLSCREEN or multi-window route back through the
            // dispatcher. Any other case exits the player center.
            controlLayer.mMsgDispatch.msgClickBack();
        } else {
            controlLayer.mPlayerCenter.exit();
        }
    }
}
