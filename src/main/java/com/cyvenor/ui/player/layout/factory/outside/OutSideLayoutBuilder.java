package com.cyvenor.ui.player.layout.factory.outside;

import android.content.Context;

import com.cyvenor.ui.player.base.BasePlayerView;
import com.cyvenor.ui.player.layout.OutSideLayout;

/**
 * Chooses the parts of a player view's outside controls (the set that the room's player names).
 */
public class OutSideLayoutBuilder {
    private final OutSideLayout layout;

    public OutSideLayoutBuilder(Context context, BasePlayerView playerView) {
        layout = new OutSideLayout(context, playerView);
    }

    public OutSideLayoutBuilder showBack(boolean show) {
        layout.showBack = show;
        return this;
    }

    public OutSideLayoutBuilder showShare(boolean show) {
        return this;
    }

    public OutSideLayoutBuilder showBattery(boolean show) {
        return this;
    }

    public OutSideLayoutBuilder showDownload(boolean show) {
        return this;
    }

    public OutSideLayoutBuilder showMore(boolean show) {
        layout.showMore = show;
        return this;
    }

    public OutSideLayoutBuilder showTitle(boolean show) {
        layout.showTitle = show;
        return this;
    }

    public OutSideLayoutBuilder showLock(boolean show) {
        layout.showLock = show;
        return this;
    }

    public OutSideLayoutBuilder showScreenshot(boolean show) {
        return this;
    }

    public OutSideLayoutBuilder showDanmaku(boolean show) {
        return this;
    }

    public OutSideLayoutBuilder showCast(boolean show) {
        return this;
    }

    public OutSideLayoutBuilder showCollect(boolean show) {
        return this;
    }

    public OutSideLayoutBuilder showFeedback(boolean show) {
        return this;
    }

    public OutSideLayout build() {
        return layout;
    }
}
