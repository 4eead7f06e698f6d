package com.rallerel.common.controller;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Maps the slider directly onto the volume of the music stream and keeps the mute icon in step
 * with whether the value is zero.
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControlPanel panel;

    VolumeSeekBarListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromuser) {
        seekbar.setProgress(progress);
        panel.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        // The icon callback fires only when crossing between zero and nonzero, not on every
        // change.
        if (progress != 0 && !panel.isOpenVolume) {
            panel.isOpenVolume = true;
            panel.onVolumeIconClicked(panel.isOpenVolume);
        } else
            if (progress == 0 && panel.isOpenVolume) {
                panel.isOpenVolume = false;
                panel.onVolumeIconClicked(panel.isOpenVolume);
            }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        // Keeps the panel up for an hour while the volume slider is held.
        panel.sendShowMessage(0x36ee80);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        panel.sendShowMessage(panel.defaultTimeout);
    }
}
