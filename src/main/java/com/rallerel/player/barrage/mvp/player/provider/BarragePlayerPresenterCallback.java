/*
 * Callbacks through which the star barrage presenter side asks the player to pause or play, reads
 * its state and position, and toggles barrage input UI.
 */
package com.rallerel.player.barrage.mvp.player.provider;

public interface BarragePlayerPresenterCallback {
    /**
     * 按钮操作通知播放暂停
     */
    void pauseVideo();

    /**
     * 按钮操作通知播放开始
     */
    void playVideo();

    /**
     * 判断播放状态
     */
    boolean isPlaying();

    /**
     * 获得当前播放进度秒级
     */
    int getVideoCurrentPos();

    /**
     * 添加一条用户弹幕
     */
    void showAddBarrageView();

    /**
     * 隐藏添加弹幕View
     */
    void hideAddBarrageView();

    /**
     * 初始化弹幕开关显示UI
     */
    void initBarrageSwitch();

    /**
     * 是否全屏
     */
    boolean isFullScreen();
}
