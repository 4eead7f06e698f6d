package com.teltenix.ads.api.host;

import android.view.View;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.controller.AdWidgetController;
import com.teltenix.ads.api.loader.ScaleContainer;
import com.teltenix.ads.api.render.BaseWidgetView;
import com.teltenix.ads.api.render.CornerWidgetView;
import com.teltenix.ads.api.widget.CountDownView;

/**
 * The place of one corner ad over the content: the player's corner layer (which keeps the
 * picture's size), the corner widget that draws the ad in it, and the host's player and listener
 * that the widget follows.
 */
public class AdsHost implements AdWidgetController {

    private final CountDownView playerView;
    private AdsListener adsListener;
    private CornerWidgetView cornerWidgetView;

    public AdsHost(CountDownView playerView) {
        this.playerView = playerView;
        this.adsListener = playerView.getAdsListener();
    }

    /** The content's player. */
    public PositiveMutual getPlayerInfo() {
        return playerView.getPositiveMutual();
    }

    /** The corner layer over the picture. */
    public ScaleContainer getDisplayConfig() {
        return playerView.getCornerView();
    }

    public CornerWidgetView getCornerWidgetView() {
        return cornerWidgetView;
    }

    public void setCornerWidgetView(CornerWidgetView cornerWidgetView) {
        hideCornerView();
        this.cornerWidgetView = cornerWidgetView;
    }

    /** Draws the corner ad into the corner layer. */
    public void addCornerView(ViewGroup parent) {
        ScaleContainer layer = getDisplayConfig();
        if (cornerWidgetView != null && cornerWidgetView.getParent() == null) {
            cornerWidgetView.attachTo(layer != null ? layer.getContainerView() : parent);
        }
    }

    public void showCornerView(ViewGroup parent) {
        if (cornerWidgetView != null) {
            cornerWidgetView.setVisibility(View.VISIBLE);
        }
    }

    public void hideCornerView() {
        if (cornerWidgetView != null) {
            cornerWidgetView.clear();
        }
    }

    /** The corner ad may not show now: it leaves the player until it may. */
    public void onCornerNotShown() {
        hideCornerView();
    }

    public void onPortrait() {
        if (cornerWidgetView != null) {
            cornerWidgetView.onPortrait();
        }
    }

    public void onLandScape() {
        if (cornerWidgetView != null) {
            cornerWidgetView.onLandScape();
        }
    }

    /** The corner's countdown follows the content: it waits while the content is paused. */
    public void syncPauseState() {
        if (cornerWidgetView == null) {
            return;
        }
        if (adsListener != null && !adsListener.isContentPlaying()) {
            cornerWidgetView.pauseScheme();
        } else {
            cornerWidgetView.stopScheme();
        }
    }

    @Override
    public AdsListener getAdsListener() {
        return adsListener;
    }

    @Override
    public void setAdsListener(AdsListener listener) {
        this.adsListener = listener;
    }

    @Override
    public BaseWidgetView getWidgetView() {
        return cornerWidgetView;
    }

    @Override
    public View getContentView() {
        return cornerWidgetView;
    }

    @Override
    public ViewGroup getViewParent() {
        ScaleContainer layer = getDisplayConfig();
        return layer != null ? layer.getViewParent() : playerView.getViewParent();
    }

    @Override
    public void addToParent(ViewGroup parent) {
        addCornerView(parent);
    }

    @Override
    public void layoutInParent(ViewGroup parent) {
        hideCornerView();
        addCornerView(parent);
    }

    @Override
    public void clearAdView() {
        hideCornerView();
    }

    @Override
    public void clearView() {
        hideCornerView();
    }

    @Override
    public void setViewParent(ViewGroup parent) {
        playerView.setViewParent(parent);
    }

    @Override
    public void onNoticeEvent(NoticeControlEvent event, String extra) {
        if (NoticeControlEvent.FULLSCREEN.equals(event)) {
            onLandScape();
        } else if (NoticeControlEvent.HARLFSCREEN.equals(event)) {
            onPortrait();
        }
    }

    @Override
    public void pause() {
        if (cornerWidgetView != null) {
            cornerWidgetView.pause();
        }
    }

    @Override
    public void resume() {
        if (cornerWidgetView != null) {
            cornerWidgetView.resume();
        }
    }

    @Override
    public String getReportInfo() {
        return "corner";
    }
}
