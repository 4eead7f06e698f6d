/*
 * A dismiss listener that pairs with the show listener above. When the dialog closes in full
 * screen, it hides the navigation bar on the player frame again.
 */
package com.rallerel.player.player;

import android.content.DialogInterface;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;

class PlayerData$38 implements DialogInterface.OnDismissListener {
    final PlayerData this$0;

    PlayerData$38(PlayerData this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.this$0.isFullScreen) {
            ScreenUtil.hideNavigationBar(this.this$0.mPlayerLayer.mFrameLayout, BaseApplication.getContext());
        }
    }
}
