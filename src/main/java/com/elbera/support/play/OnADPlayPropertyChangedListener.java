package com.elbera.support.play;

import com.caldalor.player.coreview.PlayCallback;

/**
 * 当播放器状态发送变化时,回调此接口
 */
public interface OnADPlayPropertyChangedListener extends PlayCallback.PlayPropertyChangedListener {

}
