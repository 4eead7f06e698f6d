/*
 * Lets barrage code ask the player view to hide its controls.
 */
package com.rallerel.player.barrage.mvp.player.provider;

public interface BarragePlayerViewCallback {
    /**
     * 隐藏控制条
     */
    void hideVideoController();

    /**
     * 隐藏模拟导航栏
     */
    void hideNavigationBar();
}
