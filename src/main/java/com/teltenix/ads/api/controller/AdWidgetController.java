package com.teltenix.ads.api.controller;

import android.view.View;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.render.BaseWidgetView;

/**
 * The holder of an ad view over a player: where the view hangs, the widget that draws the ad,
 * the host's listener, and the host's events that the view follows.
 */
public interface AdWidgetController {

    AdsListener getAdsListener();

    void setAdsListener(AdsListener listener);

    BaseWidgetView getWidgetView();

    /** The view the ad draws into. */
    View getContentView();

    /** The player's view that the ad's layer hangs in. */
    ViewGroup getViewParent();

    void addToParent(ViewGroup parent);

    /** Places the ad again in parent (after a change of the screen mode). */
    void layoutInParent(ViewGroup parent);

    void clearAdView();

    /** Takes the ad's view out of the player. */
    void clearView();

    void setViewParent(ViewGroup parent);

    void onNoticeEvent(NoticeControlEvent event, String extra);

    void pause();

    void resume();

    /** What the reports of this ad carry about where it showed. */
    String getReportInfo();
}
