package com.cyvenor.ui.player.layout.listener;

import com.rallerel.player.bean.PlayerVideoBean;

/**
 * The episode lists in the layers: a video chosen, a panel shown or hidden.
 */
public interface NotifyListener {
    void onVideoSelected(PlayerVideoBean videoBean);

    void onPanelVisibilityChanged(boolean show);
}
