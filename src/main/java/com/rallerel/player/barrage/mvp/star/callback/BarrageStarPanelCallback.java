package com.rallerel.player.barrage.mvp.star.callback;

/**
 * <p>
 * mainly for callback for panel
 * </p>
 */

public interface BarrageStarPanelCallback {

    /**
     * for click for showing the horizontal panel
     */
    void onShowBarrageStarHorizontalPanel();

    /**
     * for click for showing the vertical star list panel
     */
    void onShowBarrageStarVerticalPanel();
}
