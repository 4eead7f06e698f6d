package com.cyvenor.ui.player.layout;

/**
 * What a player's layouts tell the view that hosts them: the control panel showing or hiding, the
 * share panel opening or closing, and a share target pressed in it.
 */
public interface PlayerLayoutListener {

    void onControllerVisibilityChanged(boolean visibility);

    void onShareContainerVisibleChanged(boolean visible);

    void pressShare(int destPlatform);
}
