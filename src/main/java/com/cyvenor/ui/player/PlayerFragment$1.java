/*
 * Pauses and resumes playback on audio focus changes, but only while the app is in multi-window
 * mode. On a focus loss (-1, -2 or -3) it records whether playback was running, then pauses. On
 * any other focus change it resumes only if that recorded flag is set.
 */
package com.cyvenor.ui.player;

import android.media.AudioManager;

import com.rallerel.player.multiwindow.MultiWindowManager;

class PlayerFragment$1 implements AudioManager.OnAudioFocusChangeListener {
    final PlayerFragment fragment;

    PlayerFragment$1(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (MultiWindowManager.getInstance().isInMultiWindowMode()) {
            switch (focusChange) {
                case -3:
                case -2:
                case -1:
                    // The flag must be stored before pause(), because after the pause isPlaying()
                    // reports false and the resume branch below could never fire.
                    MultiWindowManager.getInstance().setPlayingOnLosingAudioFocus(this.fragment.mPlayerLayer.mImgoPlayer.isPlaying());
                    this.fragment.mPlayerLayer.mImgoPlayer.pause();
                    return;
                default:
                    // Focus gains and every other value reach this branch; the stored flag keeps a
                    // video that was already paused at the loss from starting on its own.
                    if (MultiWindowManager.getInstance().isPlayingOnLosingAudioFocus()) {
                        this.fragment.mPlayerLayer.mImgoPlayer.play();
                        return;
                    }
                    return;
            }
        }
    }
}
