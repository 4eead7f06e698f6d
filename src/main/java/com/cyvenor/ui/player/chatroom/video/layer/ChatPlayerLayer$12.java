/*
 * Dismisses the layer's current free-service dialog when the web page reports that it is closing;
 * onCloseH5 is the one callback changed.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;

class ChatPlayerLayer$12 extends H5LifeCycleImpl
{
    final ChatPlayerLayer layer;
    
    ChatPlayerLayer$12(ChatPlayerLayer layer)
    {
        this.layer = layer;
    }
    
    @Override
    public void onCloseH5() {
        this.layer.freeServiceDialog.dismiss();
    }
}
