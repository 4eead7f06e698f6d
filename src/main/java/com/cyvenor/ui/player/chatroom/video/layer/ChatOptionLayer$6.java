/*
 * Click listener that opens the web page route through MGRouter, passing a fixed home page as the
 * url string extra and starting it from the layer's context.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.view.View;

import com.rallerel.router.MGRouter;

class ChatOptionLayer$6 implements View.OnClickListener {
    final ChatOptionLayer layer;

    ChatOptionLayer$6(ChatOptionLayer this$0) {
        this.layer = this$0;
    }

    @Override
    public void onClick(View view) {
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", "https://app.videohall.example/video-hall-home/index.html").build().open(this.layer.getContext());
    }
}
