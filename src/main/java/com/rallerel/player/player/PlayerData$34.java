/*
 * A dialog dismiss listener that hides the navigation bar on the player frame again when full
 * screen, so closing the dialog leaves the bar hidden. Otherwise it does nothing.
 */
package com.rallerel.player.player;

import android.content.DialogInterface;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;

class PlayerData$34 implements DialogInterface.OnDismissListener {
    final PlayerData this$0;

    PlayerData$34(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.this$0.isFullScreen) {
            ScreenUtil.hideNavigationBar(this.this$0.mPlayerLayer.mFrameLayout, BaseApplication.getContext());
        }
    }
}
