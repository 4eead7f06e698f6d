/*
 * A click on the control panel's full-screen icon asks the chat player fragment to switch between
 * full and small screen.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.view.View;

class ChatPlayerLayer$8 implements View.OnClickListener
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$8(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onClick(View v) {
        this.layer.fragment.switchFullScreen();
    }
}
