package com.elbera.support.play;

import com.caldalor.player.coreview.PlayCallback;

/**
 * 实时监听播放器状态变化的接口
 */
public interface OnADPlayListener extends PlayCallback.PlayListener {
}
