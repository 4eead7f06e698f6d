package com.ixvonor.gamecenter.player;

/**
 * Hears the brightness and volume that the player's swipe gestures set
 * (ImgoPlayer.setFullscreenSettingsImgoPlayerCallback).
 */
public interface FullscreenSettingsImgoPlayerCallback {

    void onBrightnessChanged(float brightness);

    void onVolumeChanged(int volume);
}
