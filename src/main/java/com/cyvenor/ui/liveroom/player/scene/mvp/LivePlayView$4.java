/*
 * Copies each buffering text from the player into the TextView given at construction; with a null
 * TextView the updates are ignored.
 */
package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.widget.TextView;

import com.rallerel.player.widget.ImgoPlayer;

class LivePlayView$4 implements ImgoPlayer.OnBufferingListener {
    final LivePlayView playView;
    final TextView textView;

    LivePlayView$4(LivePlayView livePlayView, TextView textView) {
        this.playView = livePlayView;
        this.textView = textView;
    }

    @Override
    public void onBuffering(String str) {
        if (this.textView != null) {
            this.textView.setText(str);
        }
    }
}
