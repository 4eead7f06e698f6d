/*
 * Runs when the free-service dialog is dismissed. In full screen it calls hideNavigationBar again
 * and shows the player controller with argument 4; outside full screen nothing happens.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.content.DialogInterface;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;

class ChatPlayerLayer$4 implements DialogInterface.OnDismissListener
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$4(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.layer.fragment.isFullScreen()) {
            ScreenUtil.hideNavigationBar(this.layer, BaseApplication.getContext());
            this.layer.player.showController(4);
        }
    }
}
