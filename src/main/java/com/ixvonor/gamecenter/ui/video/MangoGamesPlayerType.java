/*
 * Integer codes that select the half-screen or full-screen loading layout and cover size.
 */
package com.ixvonor.gamecenter.ui.video;

public class MangoGamesPlayerType {
    /**
     * 半屏
     */
    public static final int TYPE_HALF_HOLDER = 1;

    /**
     * 全屏
     */
    public static final int TYPE_FULL_HOLDER = 2;
}
