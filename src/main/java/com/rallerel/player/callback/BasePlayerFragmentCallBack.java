package com.rallerel.player.callback;

/**
 * What a player presenter asks of the screen that holds it: leave the player, leave because the
 * video is not offered in the user's province, and hear that the player turned.
 */
public interface BasePlayerFragmentCallBack {
    void exit();

    void exitByProvinceAlert();

    void screenOrientationChanged(boolean isLandScape);
}
