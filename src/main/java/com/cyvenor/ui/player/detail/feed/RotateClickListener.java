/*
 * Forwards a click to the given PlayerFeedManager's rotateScreen callback, toggling the feed video
 * between inline and fullscreen.
 */
package com.cyvenor.ui.player.detail.feed;

import android.view.View;

class RotateClickListener implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        manager.mVideoViewCallback.rotateScreen();
    }

    final PlayerFeedManager manager;
    RotateClickListener(PlayerFeedManager manager){
        this.manager=manager;
    }
}
