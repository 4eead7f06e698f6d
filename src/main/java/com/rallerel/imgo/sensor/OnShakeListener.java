/*
 * Callback that ShakeDetector calls when its computed shake speed is high enough.
 */
package com.rallerel.imgo.sensor;

/**
 * 监听手机摇动
 */
public interface OnShakeListener {
    void onShake();
}
