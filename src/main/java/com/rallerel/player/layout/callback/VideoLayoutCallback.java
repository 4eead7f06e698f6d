/*
 * Connects the video layout to its host in both directions. The layout reads state from the host
 * (the definition value, full-screen state and lock state). It passes user actions back: double
 * click, play/pause touch, the screen orientation toggle, lock and unlock, controller show and
 * hide with their times, and the free-trial-ended dialog. VideoLayoutCreator takes this callback
 * as a required constructor argument.
 */
package com.rallerel.player.layout.callback;

public interface VideoLayoutCallback {

    /**
     * 获取当前视频的播放清晰cgi
     *
     * @return
     */
    int getDefinition();

    /**
     * 视频双击播放暂停回调
     */
    void doVideoDoubleClick();

    /**
     * 点击切换横竖屏按钮
     */
    void clickFullScreenView();

    /**
     * 是否是全屏播放状态
     *
     * @return
     */
    boolean isFullScreen();

    /**
     * 视频是否是锁屏状态
     *
     * @return
     */
    boolean isScreenLocked();

    /**
     * 锁屏
     */
    void lockScreen();

    /**
     * 解锁
     */
    void unlockScreen();

    /**
     * 触发视频播放和暂停的回调
     */
    void doPlayPauseTouch();

    /**
     * 控制台展示了
     */
    void onCtrlPanelShow(int autoHideControllerTime);

    /**
     * 控制台隐藏了
     */
    void onCtrlPanelHide(int time);

    /**
     * 显示试看结束的弹框
     *
     * @param name
     */
    void showFreeServiceDialog(String name);

}
