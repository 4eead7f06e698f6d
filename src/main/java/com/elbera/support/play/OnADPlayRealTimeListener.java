package com.elbera.support.play;

import com.caldalor.player.coreview.PlayCallback;

/**
 * 实时监听当前播放器的流量的接口
 */
public interface OnADPlayRealTimeListener extends PlayCallback.PlayRealTimeListener {
}
