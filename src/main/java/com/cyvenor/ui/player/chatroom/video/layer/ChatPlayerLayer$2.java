/*
 * Runs when the free-service dialog is shown. In full screen it calls hideNavigationBar for the
 * layer and hides the player controller; in the small screen nothing changes.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.content.DialogInterface;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;

class ChatPlayerLayer$2 implements DialogInterface.OnShowListener
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$2(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onShow(DialogInterface dialog) {
        if (this.layer.fragment.isFullScreen()) {
            ScreenUtil.hideNavigationBar(this.layer, BaseApplication.getContext());
            this.layer.player.hideController();
        }
    }
}
