package com.rallerel.player.layout.callback;

//重播的回调接口
public interface ReplayCallback {
    /**
     * 重播
     */
    void onReplay();
}
