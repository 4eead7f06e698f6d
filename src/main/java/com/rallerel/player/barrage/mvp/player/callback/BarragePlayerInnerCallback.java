package com.rallerel.player.barrage.mvp.player.callback;

/**
 * 弹幕播放器内的操作回调
 */
public interface BarragePlayerInnerCallback {
    /**
     * 视频进度条seek
     */
    void seek(int time);
}
