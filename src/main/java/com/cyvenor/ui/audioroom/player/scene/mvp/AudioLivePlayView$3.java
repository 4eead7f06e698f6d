/*
 * Forwards each buffering text from the live audio player to a captured TextView, doing nothing
 * when that TextView is null.
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.widget.TextView;

class AudioLivePlayView$3 implements LiveAudioPlayer.OnBufferingListener {
    final AudioLivePlayView this$0;
    final TextView val$textView;

    AudioLivePlayView$3(AudioLivePlayView audioLivePlayView, TextView textView) {
        this.this$0 = audioLivePlayView;
        this.val$textView = textView;
    }

    @Override
    public void onBuffering(String text) {
        if (this.val$textView != null) {
            this.val$textView.setText(text);
        }
    }
}
