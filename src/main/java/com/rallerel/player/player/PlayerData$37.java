/*
 * A show listener for a second dialog that applies the same full-screen rule: it hides the
 * navigation bar on the player frame only when isFullScreen is set.
 */
package com.rallerel.player.player;

import android.content.DialogInterface;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;

class PlayerData$37 implements DialogInterface.OnShowListener {
    final PlayerData this$0;

    PlayerData$37(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (this.this$0.isFullScreen) {
            ScreenUtil.hideNavigationBar(this.this$0.mPlayerLayer.mFrameLayout, BaseApplication.getContext());
        }
    }
}
