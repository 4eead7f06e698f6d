/*
 * A dialog show listener that hides the navigation bar on the player frame while the player is
 * full screen. In windowed mode showing the dialog changes nothing here.
 */
package com.rallerel.player.player;

import android.content.DialogInterface;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;

class PlayerData$33 implements DialogInterface.OnShowListener {
    final PlayerData this$0;

    PlayerData$33(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (this.this$0.isFullScreen) {
            ScreenUtil.hideNavigationBar(this.this$0.mPlayerLayer.mFrameLayout, BaseApplication.getContext());
        }
    }
}
