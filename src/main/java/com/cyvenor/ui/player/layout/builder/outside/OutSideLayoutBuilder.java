package com.cyvenor.ui.player.layout.builder.outside;

import android.content.Context;

import com.cyvenor.ui.player.base.BasePlayerView;
import com.cyvenor.ui.player.layout.OutSideLayout;

/**
 * Chooses the parts of a player view's outside controls (the plain players' set).
 */
public class OutSideLayoutBuilder {
    private final OutSideLayout layout;

    public OutSideLayoutBuilder(Context context, BasePlayerView playerView) {
        layout = new OutSideLayout(context, playerView);
    }

    public OutSideLayoutBuilder enableBack(boolean enable) {
        layout.showBack = enable;
        return this;
    }

    public OutSideLayoutBuilder enableShare(boolean enable) {
        return this;
    }

    public OutSideLayoutBuilder enableBattery(boolean enable) {
        return this;
    }

    public OutSideLayoutBuilder enableDownload(boolean enable) {
        return this;
    }

    public OutSideLayoutBuilder enableMore(boolean enable) {
        layout.showMore = enable;
        return this;
    }

    public OutSideLayoutBuilder enableQuality(boolean enable) {
        return this;
    }

    public OutSideLayoutBuilder enableSpeed(boolean enable) {
        return this;
    }

    public OutSideLayoutBuilder enableTitle(boolean enable) {
        layout.showTitle = enable;
        return this;
    }

    public OutSideLayoutBuilder enableTime(boolean enable) {
        return this;
    }

    public OutSideLayoutBuilder enableLock(boolean enable) {
        layout.showLock = enable;
        return this;
    }

    public OutSideLayoutBuilder enableScreenshot(boolean enable) {
        return this;
    }

    public OutSideLayoutBuilder enableDanmaku(boolean enable) {
        return this;
    }

    public OutSideLayout build() {
        return layout;
    }
}
