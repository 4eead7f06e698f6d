package com.cyvenor.ui.liveroom.player.scene.mvp;

/**
 * What the live room asks of its play view besides the scene callbacks: the barrage switch.
 */
public interface LivePlayCallback {

    void changeBarrage(boolean isChecked);
}
