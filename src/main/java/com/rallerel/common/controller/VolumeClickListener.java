package com.rallerel.common.controller;

import android.media.AudioManager;
import android.view.View;

/**
 * Toggles mute on the music stream. Unmuting restores the volume saved at the last mute.
 */
class VolumeClickListener extends BaseClickListener {
    final PlayerControlPanel controlPanel;

    VolumeClickListener(PlayerControlPanel panel) {
        super(panel);
        controlPanel = panel;
    }

    @Override
    public void onClick(View view) {
        // Called with the state before toggling.
        controlPanel.onVolumeIconClicked(controlPanel.isOpenVolume);
        if (controlPanel.isOpenVolume) {
            // remember the current volume so it can be restored when unmuting
            controlPanel.mVolume = controlPanel.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            controlPanel.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            controlPanel.isOpenVolume = false;
        } else {
            // If this unmutes before any mute, mVolume is whatever it was initialised to.
            controlPanel.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, controlPanel.mVolume, AudioManager.FLAG_SHOW_UI);
            controlPanel.isOpenVolume = true;
        }
        super.onClick(view);
    }
}
