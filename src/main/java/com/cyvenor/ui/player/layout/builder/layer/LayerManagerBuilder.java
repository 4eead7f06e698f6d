package com.cyvenor.ui.player.layout.builder.layer;

import android.content.Context;

import com.cyvenor.ui.player.base.BasePlayerView;
import com.cyvenor.ui.player.layout.BaseLayout;
import com.cyvenor.ui.player.layout.BottomLayout;
import com.cyvenor.ui.player.layout.FreeLayout;
import com.cyvenor.ui.player.layout.LayerManager;
import com.cyvenor.ui.player.layout.PlaySpeedView;
import com.cyvenor.ui.player.layout.RightLayout;
import com.cyvenor.ui.player.layout.ScreenShotLayout;
import com.cyvenor.ui.player.layout.SpecialLayout;
import com.cyvenor.ui.player.layout.SpeedLayout;
import com.cyvenor.ui.player.layout.TitleLayout;
import com.cyvenor.ui.player.layout.ViewListenerLayout;

/**
 * Builds the player view's layer manager from its layers; any layer left out is simply absent.
 */
public class LayerManagerBuilder {
    private final LayerManager manager;

    public LayerManagerBuilder(Context context) {
        manager = new LayerManager(context);
    }

    public LayerManagerBuilder setPlaySpeedView(PlaySpeedView playSpeedView, BasePlayerView playerView) {
        manager.setPlaySpeedView(playSpeedView, playerView);
        return this;
    }

    public LayerManagerBuilder setViewListenerLayout(ViewListenerLayout layout) {
        manager.setViewListenerLayout(layout);
        return this;
    }

    public LayerManagerBuilder setFreeLayout(FreeLayout layout) {
        manager.setFreeLayout(layout);
        return this;
    }

    public LayerManagerBuilder setTitleLayout(TitleLayout layout) {
        manager.setTitleLayout(layout);
        return this;
    }

    public LayerManagerBuilder setScreenShotLayout(ScreenShotLayout layout) {
        manager.setScreenShotLayout(layout);
        return this;
    }

    public LayerManagerBuilder setBottomLayout(BottomLayout layout) {
        manager.setBottomLayout(layout);
        return this;
    }

    public LayerManagerBuilder setSpecialLayout(SpecialLayout layout) {
        manager.setSpecialLayout(layout);
        return this;
    }

    public LayerManagerBuilder setBaseLayout(BaseLayout layout) {
        manager.setBaseLayout(layout);
        return this;
    }

    public LayerManagerBuilder setSpeedLayout(SpeedLayout layout) {
        manager.setSpeedLayout(layout);
        return this;
    }

    public LayerManagerBuilder setRightLayout(RightLayout layout) {
        manager.setRightLayout(layout);
        return this;
    }

    public LayerManager build() {
        return manager;
    }
}
