/*
 * Presenter actions the player UI calls: back, share, screenshot, screen recording and click
 * reports, plus the player and video name.
 */
package com.rallerel.player.interfaces;

import com.rallerel.player.widget.ImgoPlayer;

public interface IPlayerPresenter {
    void recordScreen();

    boolean isDestroyed();

    void pressBackIcon();
    void pressCommonShareButton();

    void pressScreenShotButton();


    void reportClickEvent(int event);

    ImgoPlayer getVideoPlayer();

    String getVideoName();
}
